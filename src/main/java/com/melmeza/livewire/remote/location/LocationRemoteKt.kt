/*
 * Maps a finished Retrofit response to an Either, and the location fetches in this package use it.
 * JvmName sets the name of the class that holds this top-level function when called from Java.
 */
@file:JvmName("LocationRemoteKt")

package com.melmeza.livewire.remote.location

import arrow.core.Either
import arrow.core.left
import arrow.core.toOption

import com.melmeza.livewire.core.InvalidAuthToken
import com.melmeza.livewire.core.LiveWireException
import com.melmeza.livewire.core.ServerUnavailable
import com.melmeza.livewire.core.UnknownNetworkingError
import com.melmeza.livewire.core.UnknownParsingError

import java.net.HttpURLConnection

import retrofit2.Response

internal fun <T> Response<T>.handleResponse(): Either<LiveWireException, T> =
    when (code()) {
        // toOption turns a null body into None, so a 200 without a body becomes
        // UnknownParsingError rather than a null Right.
        HttpURLConnection.HTTP_OK -> body().toOption().toEither { UnknownParsingError() }
        HttpURLConnection.HTTP_NOT_FOUND -> ServerUnavailable(null, "Not Found").left()
        // A 400 gives the same UnknownNetworkingError as any unlisted status, such as 500.
        HttpURLConnection.HTTP_BAD_REQUEST -> UnknownNetworkingError().left()
        HttpURLConnection.HTTP_UNAUTHORIZED -> InvalidAuthToken("Unauthorized").left()
        else -> UnknownNetworkingError().left()
    }
