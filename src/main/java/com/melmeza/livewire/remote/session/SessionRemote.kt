/*
 * Starts and ends a remote session through synchronous remote calls, keeping the session token
 * from the response headers in the shared sessionToken request header. Each call turns a thrown
 * failure into UnknownNetworkingError, then handleSessionResponse checks for HTTP 200 and passes
 * the token header to an action before handleResponse runs. Starting needs a non-blank token and
 * stores it. Ending needs the header to be absent or blank and then clears the stored token. Other
 * status codes become typed errors in handleError.
 */
package com.melmeza.livewire.remote.session

import arrow.core.Either
import arrow.core.None
import arrow.core.flatMap
import com.melmeza.livewire.core.DeviceRegistrationError
import com.melmeza.livewire.core.InvalidAuthToken
import com.melmeza.livewire.core.LiveWireException
import com.melmeza.livewire.core.ServerUnavailable
import com.melmeza.livewire.core.UnknownNetworkingError
import com.melmeza.livewire.core.UnknownSessionError
import com.melmeza.livewire.data.session.SessionRemoteDataSource
import com.melmeza.livewire.remote.LiveWireRemoteService
import com.melmeza.livewire.remote.LiveWireRequestHeaders
import com.melmeza.livewire.remote.location.handleResponse
import com.melmeza.livewire.remote.tokenprovider.models.TokenResponseJson
import com.melmeza.livewire.util.LoggingUtil
import retrofit2.Response
import java.net.HttpURLConnection

class SessionRemote(private val remote: LiveWireRemoteService) : SessionRemoteDataSource {

    /**
     * Fails on a blank token, which includes a missing header; otherwise it stores the token so
     * later requests carry it.
     */
    private val setSessionTokenHeaders: (String) -> Either<LiveWireException, None> = { sessionToken ->
        if (sessionToken.isBlank()) {
            Either.Left(UnknownSessionError("Session token is blank after starting session"))
        } else {
            LiveWireRequestHeaders.sessionToken.headerValue = sessionToken
            Either.Right(None)
        }
    }

    /**
     * Does the reverse of the start check: it clears the stored token only when the response has
     * no token. A non-blank token is an error and leaves the stored value as it was.
     */
    private val clearSessionTokenHeaders: (String) -> Either<LiveWireException, None> = { sessionToken ->
        if (sessionToken.isBlank()) {
            LiveWireRequestHeaders.sessionToken.headerValue = ""
            Either.Right(None)
        } else {
            Either.Left(UnknownSessionError("Session token still set after session ended"))
        }
    }

    /**
     * The token is stored before handleResponse runs, so it stays set even if that last step
     * fails.
     */
    override fun startSession(startedRequest: SessionStartedRequest): Either<LiveWireException, TokenResponseJson> =
        remote.sessionStarted(startedRequest)
            .runSafeSyncWithResponse { UnknownNetworkingError(it.localizedMessage) }
            .flatMap { handleSessionResponse(it, setSessionTokenHeaders) }
            .flatMap { it.handleResponse() }

    // Passes the session token header of a successful response to the given action
    private fun <T> handleSessionResponse(
        response: Response<T>,
        action: (String) -> Either<LiveWireException, None>
    ): Either<LiveWireException, Response<T>> =
        if (response.code() == HttpURLConnection.HTTP_OK) {
            // A missing header becomes "", so the actions treat it as blank.
            val sessionToken = response.headers()[LiveWireRequestHeaders.sessionToken.headerName] ?: ""
            // An error from the action replaces the response; on success the response moves on
            // down the chain.
            action(sessionToken).map { response }
        } else {
            // Any code other than 200, including other 2xx codes, is treated as a failure here.
            Either.left(handleError(response.code()))
        }

    override suspend fun sessionEnded(): Either<LiveWireException, None> =
        remote.sessionEnded()
            .runSafeSyncWithResponse { UnknownNetworkingError(it.localizedMessage) }
            .flatMap { handleSessionResponse(it, clearSessionTokenHeaders) }
            .flatMap { it.handleResponse() }
            .map { None }

    /**
     * For example, 404 is logged and gives ServerUnavailable, while 500 is logged as "Unknown
     * Session error: 500" and gives UnknownSessionError.
     */
    private fun handleError(responseCode: Int): LiveWireException {
        return when (responseCode) {
            HttpURLConnection.HTTP_BAD_REQUEST -> DeviceRegistrationError("Bad Request")
            HttpURLConnection.HTTP_UNAUTHORIZED -> InvalidAuthToken("Unauthorized")
            HttpURLConnection.HTTP_NOT_FOUND -> {
                LoggingUtil.logError("Server Unavailable")
                ServerUnavailable(developerMessage = "Not Found")
            }
            else -> {
                LoggingUtil.logError("Unknown Session error: $responseCode")
                UnknownSessionError("Error with ending session")
            }
        }
    }
}
