/*
 * Declares the suspending location operations that the use cases in this package delegate to;
 * every call returns Either, with LiveWireException on the left.
 */
package com.melmeza.livewire.domain.location

import arrow.core.Either
import arrow.core.None

import com.melmeza.livewire.core.LiveWireException
import com.melmeza.livewire.domain.location.models.DeviceLocation
import com.melmeza.livewire.domain.location.models.TeamLocations
import com.melmeza.livewire.domain.location.models.TransmitterLocation

interface LocationRepository {

    suspend fun startLocation(): Either<LiveWireException, None>

    /**
     * Success carries None, so callers learn only whether the device location was accepted, not
     * any stored value.
     */
    suspend fun locationUpdated(
        deviceLocation: DeviceLocation
    ): Either<LiveWireException, None>

    suspend fun getTransmitterLocation(): Either<LiveWireException, TransmitterLocation>

    suspend fun getTeamLocations(): Either<LiveWireException, TeamLocations>

    suspend fun endLocation(): Either<LiveWireException, None>
}
