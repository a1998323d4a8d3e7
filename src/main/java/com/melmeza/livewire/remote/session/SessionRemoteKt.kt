/*
 * Runs a Retrofit call synchronously and wraps the response or a mapped error in an Either.
 */
@file:JvmName("SessionRemoteKt")

package com.melmeza.livewire.remote.session

import arrow.core.Either
import com.melmeza.livewire.core.LiveWireException
import com.melmeza.livewire.remote.runCatchingEither
import retrofit2.Call
import retrofit2.Response

/**
 * Retrofit's execute returns non-2xx responses normally, so callers check the status codes
 * themselves.
 */
fun <T> Call<T>.runSafeSyncWithResponse(exceptionHandler: (Throwable) -> LiveWireException): Either<LiveWireException, Response<T>> =
    runCatchingEither(this::execute, exceptionHandler)
