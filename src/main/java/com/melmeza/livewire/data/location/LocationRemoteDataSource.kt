/*
 * Declares the remote location calls. The two fetch methods return team or transmitter locations,
 * and the other three report device events, returning None on success and a LiveWireException on
 * the Left.
 */
package com.melmeza.livewire.data.location

import arrow.core.Either
import arrow.core.None
import com.melmeza.livewire.core.LiveWireException
import com.melmeza.livewire.domain.location.models.DeviceLocation
import com.melmeza.livewire.domain.location.models.TeamLocations
import com.melmeza.livewire.domain.location.models.TransmitterLocation

interface LocationRemoteDataSource {
    suspend fun fetchTeamLocations(): Either<LiveWireException, TeamLocations>
    suspend fun fetchTransmitterLocation(): Either<LiveWireException, TransmitterLocation>
    suspend fun locationUpdated(location: DeviceLocation): Either<LiveWireException, None>
    suspend fun locationStarted(): Either<LiveWireException, None>
    suspend fun locationEnded(): Either<LiveWireException, None>
}
