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

import retrofit2.Response

/**
 * Only 200 counts as success, so other 2xx codes such as 204 become UnknownNetworkingError; 400
 * and unlisted codes share that error.
 */
internal fun <T> Response<T>.handleResponse(): Either<LiveWireException, T> =
    when (code()) {
        200 -> body().toOption().toEither { UnknownParsingError() }
        404 -> ServerUnavailable(null, "Not Found").left()
        400 -> UnknownNetworkingError().left()
        401 -> InvalidAuthToken("Unauthorized").left()
        else -> UnknownNetworkingError().left()
    }
