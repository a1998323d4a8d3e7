/*
 * Turns Retrofit responses and thrown exceptions into Either values with LiveWireException on the
 * left. It also logs failures without changing them.
 */
package com.melmeza.livewire.remote

import arrow.core.Either
import arrow.core.Left
import arrow.core.None
import arrow.core.Right

import com.melmeza.livewire.core.InvalidAuthToken
import com.melmeza.livewire.core.LiveWireException
import com.melmeza.livewire.core.ServerUnavailable
import com.melmeza.livewire.core.UnknownNetworkingError
import com.melmeza.livewire.core.UnknownSessionError
import com.melmeza.livewire.util.LoggingUtil

import java.net.HttpURLConnection

import retrofit2.Response

fun Response<Unit>.handleServerCompletionResponse(): Either<LiveWireException, None> {
    val ok = HttpURLConnection.HTTP_OK
    val notFound = HttpURLConnection.HTTP_NOT_FOUND
    val badSession = HttpURLConnection.HTTP_BAD_REQUEST
    val badCredentials = HttpURLConnection.HTTP_UNAUTHORIZED
    // Only 200 succeeds. For example, a 204 or 201 falls to the else branch and becomes
    // UnknownNetworkingError, as does any 5xx.
    return when (code()) {
        ok -> Right(None)
        notFound -> Left(ServerUnavailable(developerMessage = "Not Found"))
        badSession -> Left(UnknownSessionError(developerMessage = "Error with ending session"))
        badCredentials -> Left(InvalidAuthToken("Unauthorized"))
        else -> Left(UnknownNetworkingError())
    }
}

/**
 * Returns the receiver unchanged so it can sit in a chain. Only a Left is logged, using its
 * developerMessage.
 */
fun <R> Either<LiveWireException, R>.logLeft(): Either<LiveWireException, R> {
    return when (this) {
        is Either.Left -> {
            LoggingUtil.logError(a.developerMessage)
            this
        }
        is Either.Right -> {
            this
        }
    }
}

/**
 * runCatching catches every Throwable from f, which goes through e to build the Left. If e itself
 * throws, that exception propagates.
 */
fun <L, T> runCatchingEither(f: () -> T, e: (Throwable) -> L): Either<L, T> {
    val res = runCatching(f)
    val ex = res.exceptionOrNull()
    return when (ex) {
        // getOrThrow cannot throw here because a null exception means f completed. A nullable T
        // can still yield Right(null).
        null -> Right(res.getOrThrow())
        else -> Left(e(ex))
    }
}
