/*
 * Registers a device with the remote service by writing it to JSON with Jackson, sending it
 * through a blocking Retrofit call and returning the outcome as an Either. A transport failure
 * becomes ServerUnavailable, except an SSL handshake failure, which gets exactly one more attempt.
 * On HTTP 200 the returned token is written into the shared auth-token header for later requests.
 * Any other status code is mapped to a LiveWireException by handleError.
 */
package com.melmeza.livewire.remote.registration

import arrow.core.Either
import arrow.core.None
import com.melmeza.livewire.core.DeviceRegistrationError
import com.melmeza.livewire.core.InvalidAuthToken
import com.melmeza.livewire.core.LiveWireException
import com.melmeza.livewire.core.ServerUnavailable
import com.melmeza.livewire.data.registration.RegistrationRemoteDataSource
import com.melmeza.livewire.domain.registration.MobileDevice
import com.melmeza.livewire.remote.LiveWireRemoteService
import com.melmeza.livewire.remote.LiveWireRequestHeaders
import com.melmeza.livewire.remote.registration.models.RegisterDeviceRequest
import com.melmeza.livewire.remote.registration.models.RegisterDeviceResponse
import com.melmeza.livewire.util.LoggingUtil
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import java.net.HttpURLConnection
import javax.net.ssl.SSLHandshakeException
import retrofit2.Response

class DeviceRegistrationService(
    private val remoteService: LiveWireRemoteService
) : RegistrationRemoteDataSource {

    override suspend fun registerDevice(device: MobileDevice): Either<LiveWireException, None> {
        val mapper = jacksonObjectMapper()
        // The whole device goes into the request as a single JSON string, not as separate fields.
        val request = RegisterDeviceRequest(mapper.writeValueAsString(device))

        val call = kotlin.runCatching { remoteService.registerDevice(request).execute() }
        // A first failure that is not an SSLHandshakeException returns here, so only a handshake
        // failure reaches the retry below.
        if (call.exceptionOrNull() != null && call.exceptionOrNull() !is SSLHandshakeException) {
            return Either.left(ServerUnavailable(developerMessage = call.exceptionOrNull()?.message.toString()))
        }

        // Retry on SSLHandshakeException
        val retried = if (call.isFailure) {
            kotlin.runCatching { remoteService.registerDevice(request).execute() }
        } else {
            call
        }
        // If the retry also throws, its message becomes ServerUnavailable, and no third attempt is
        // made.
        val httpResponse: Response<RegisterDeviceResponse> = retried.getOrElse {
            return Either.left(ServerUnavailable(developerMessage = it.message.toString()))
        }

        // Only exactly 200 counts as success, so a 201 or 204 still goes through handleError. A
        // 200 with a null body or null token stores an empty string.
        return Either.cond(
            test = httpResponse.code() == HttpURLConnection.HTTP_OK,
            ifTrue = {
                LiveWireRequestHeaders.authToken.headerValue = httpResponse.body()?.token ?: ""
                None
            },
            ifFalse = { handleError(httpResponse.code(), device.deviceIdentifier) }
        )
    }

    override suspend fun updatePushToken(token: String): Either<LiveWireException, None> {
        TODO("not implemented")
    }

    /**
     * A 401 maps to InvalidAuthToken, a 400 to DeviceRegistrationError and a 404 to a logged
     * ServerUnavailable. Any other code, such as 500, is logged with its value and becomes a
     * generic DeviceRegistrationError.
     */
    private fun handleError(responseCode: Int, deviceId: String): LiveWireException = when (responseCode) {
        HttpURLConnection.HTTP_UNAUTHORIZED -> InvalidAuthToken("Unauthorized")
        HttpURLConnection.HTTP_BAD_REQUEST -> DeviceRegistrationError("Bad Request")
        HttpURLConnection.HTTP_NOT_FOUND -> {
            LoggingUtil.logError("Server Unavailable")
            ServerUnavailable(developerMessage = "Not Found")
        }
        else -> {
            LoggingUtil.logError("Unknown Device Registration error: $responseCode")
            DeviceRegistrationError("Unknown Error")
        }
    }
}
