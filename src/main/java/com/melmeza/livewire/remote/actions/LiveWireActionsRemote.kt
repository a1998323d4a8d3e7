/*
 * Wraps the remote service's transmitter activation, notification, deactivation and subscription
 * calls for the data layer, returning results as Either values. Each method blocks on one
 * execute() call. The activation, status, notification and deactivation methods turn the HTTP
 * response into a Right value or a LiveWireException on the Left. Three of them wrap the call in
 * runCatching, so a thrown exception becomes UnknownNetworkingError.
 */
package com.melmeza.livewire.remote.actions

import arrow.core.Either
import arrow.core.None
import arrow.core.Some
import arrow.core.getOrElse
import arrow.core.left
import arrow.core.right
import arrow.core.toOption

import com.melmeza.livewire.core.BadResponse
import com.melmeza.livewire.core.InvalidAuthToken
import com.melmeza.livewire.core.LiveWireException
import com.melmeza.livewire.core.RemoteActivationTransmitterError
import com.melmeza.livewire.core.ServerConnectionIssues
import com.melmeza.livewire.core.UnknownNetworkingError
import com.melmeza.livewire.data.actions.LiveWireActionsRemoteDataSource
import com.melmeza.livewire.remote.LiveWireRemoteService
import com.melmeza.livewire.remote.actions.mappers.mapToDomain
import com.melmeza.livewire.remote.handleServerCompletionResponse

import java.net.HttpURLConnection

internal class LiveWireActionsRemote(private val remoteService: LiveWireRemoteService) :
    LiveWireActionsRemoteDataSource {

    /**
     * The domain model is named in full because a data class with the same simple name sits in
     * this package. Either.cond gives Right only for HTTP 200 with a non-null body; otherwise the
     * status picks the error, so a 200 with no body gives BadResponse and a 401 gives
     * InvalidAuthToken. An exception from execute() propagates to the caller.
     */
    override suspend fun getRemoteActivationStatus(): Either<LiveWireException, com.melmeza.livewire.domain.actions.models.RemoteActivationStatus> {
        val response = remoteService.getRemoteActivationStatus().execute()
        // toOption turns a null body into None, which the test below checks together with the
        // status.
        val body = response.body().toOption()
        return Either.cond(
            test = response.code() == HttpURLConnection.HTTP_OK && body is Some,
            ifFalse = {
                when (response.code()) {
                    HttpURLConnection.HTTP_OK -> BadResponse("getRemoteActivationStatus returned Success but body was null")
                    HttpURLConnection.HTTP_BAD_REQUEST -> RemoteActivationTransmitterError()
                    HttpURLConnection.HTTP_UNAUTHORIZED -> InvalidAuthToken("getRemoteActivationStatus")
                    else -> ServerConnectionIssues("remoteActivationStatus ${response.message()}")
                }
            },
            ifTrue = {
                body
                    .getOrElse { throw BadResponse("This should never happen since we already tested it") }
                    .mapToDomain()
            },
        )
    }

    /**
     * Only the status code decides the result and the response body is ignored. As in
     * notifyTransmitter, an exception from execute() becomes UnknownNetworkingError.
     */
    override suspend fun remoteActivateTransmitter(): Either<LiveWireException, None> =
        kotlin.runCatching {
        val response = remoteService.remoteConnectTransmitter().execute()
        // A 400 gives the same RemoteActivationTransmitterError as getRemoteActivationStatus. Any
        // status other than 200, 400 or 401 becomes ServerConnectionIssues carrying the response
        // message.
        when (response.code()) {
            HttpURLConnection.HTTP_OK -> None.right()
            HttpURLConnection.HTTP_BAD_REQUEST -> RemoteActivationTransmitterError().left()
            HttpURLConnection.HTTP_UNAUTHORIZED -> InvalidAuthToken("remoteActivate").left()
            else -> ServerConnectionIssues("remoteActivationStatus ${response.message()}").left()
        }
        }.getOrElse {
            UnknownNetworkingError("Remote Activate").left()
        }

    /**
     * Status handling is left to handleServerCompletionResponse; only an exception thrown while
     * sending becomes UnknownNetworkingError here.
     */
    override suspend fun notifyTransmitter(): Either<LiveWireException, None> =
        kotlin.runCatching {
            val response = remoteService.notifyTransmitter().execute()
            response.handleServerCompletionResponse()
        }.getOrElse {
            UnknownNetworkingError("Notify Transmitter").left()
        }

    /**
     * Same shape as notifyTransmitter, but calls remoteDeconnectTransmitter.
     */
    override suspend fun remoteDeactivate(): Either<LiveWireException, None> =
        kotlin.runCatching {
            val response = remoteService.remoteDeconnectTransmitter().execute()
            response.handleServerCompletionResponse()
        }.getOrElse { UnknownNetworkingError("Notify Transmitter").left() }

    override suspend fun subscribeToTransmitter(): Either<LiveWireException, None> {
        remoteService.subscribeToTransmitter().execute()
        throw NotImplementedError()
    }

    override suspend fun unsubscribeFromTransmitter(): Either<LiveWireException, None> {
        remoteService.unsubscribeFromTransmitter().execute()
        throw NotImplementedError()
    }

    override suspend fun getSubscriptionStatus(): Either<LiveWireException, Boolean> {
        remoteService.getSubscriptionStatus().execute()
        throw NotImplementedError()
    }
}
