/*
 * Sends location lifecycle events and fetches team and transmitter locations through the remote
 * service, returning each outcome as an Either. Each method runs one blocking execute() call
 * inside runCatching, so any thrown exception becomes an UnknownNetworkingError with no message.
 * The three event calls pass their response to handleServerCompletionResponse. The two fetches use
 * handleResponse to turn a 200 body into the Right value.
 */
package com.melmeza.livewire.remote.location

import arrow.core.Either
import arrow.core.None
import arrow.core.left

import com.melmeza.livewire.core.LiveWireException
import com.melmeza.livewire.core.UnknownNetworkingError
import com.melmeza.livewire.data.location.LocationRemoteDataSource
import com.melmeza.livewire.domain.location.models.DeviceLocation
import com.melmeza.livewire.domain.location.models.TeamLocations
import com.melmeza.livewire.domain.location.models.TransmitterLocation
import com.melmeza.livewire.remote.LiveWireRemoteService
import com.melmeza.livewire.remote.handleServerCompletionResponse

internal class LocationRemote(private val remoteService: LiveWireRemoteService) : LocationRemoteDataSource {

    override suspend fun locationStarted(): Either<LiveWireException, None> =
        kotlin.runCatching {
            val response = remoteService.locationStarted().execute()
            response.handleServerCompletionResponse()
        }.getOrElse {
            UnknownNetworkingError().left()
        }


    /**
     * The given DeviceLocation is passed straight to the service call, with no checks on it here.
     */
    override suspend fun locationUpdated(location: DeviceLocation): Either<LiveWireException, None> =
        kotlin.runCatching {
            val response = remoteService.locationUpdated(location).execute()
            response.handleServerCompletionResponse()
        }.getOrElse {
            UnknownNetworkingError().left()
        }


    override suspend fun locationEnded(): Either<LiveWireException, None> =
        kotlin.runCatching {
            val response = remoteService.locationEnded().execute()
            response.handleServerCompletionResponse()
        }.getOrElse {
            UnknownNetworkingError().left()
        }


    /**
     * Fetches need a parsed body, so they use handleResponse, which reports a 200 with no body as
     * UnknownParsingError.
     */
    override suspend fun fetchTeamLocations(): Either<LiveWireException, TeamLocations> =
        kotlin.runCatching {
            val response = remoteService.fetchTeamLocations().execute()
            response.handleResponse()
        }.getOrElse {
            UnknownNetworkingError().left()
        }


    override suspend fun fetchTransmitterLocation(): Either<LiveWireException, TransmitterLocation> =
        kotlin.runCatching {
            val response = remoteService.fetchTransmitterLocation().execute()
            response.handleResponse()
        }.getOrElse {
            UnknownNetworkingError().left()
        }
}
