/*
 * Serves location data and location events by handing every call straight to
 * LocationRemoteDataSource. It returns the Either unchanged and, unlike ActionsDao, does not pass
 * results through logLeft, so failures come back without logging here.
 */
package com.melmeza.livewire.data.location

import arrow.core.Either
import arrow.core.None
import com.melmeza.livewire.core.LiveWireException
import com.melmeza.livewire.domain.location.LocationRepository
import com.melmeza.livewire.domain.location.models.DeviceLocation
import com.melmeza.livewire.domain.location.models.TeamLocations
import com.melmeza.livewire.domain.location.models.TransmitterLocation

class LocationDao(private val locationRemoteDataSource: LocationRemoteDataSource) :
    LocationRepository {

    override suspend fun getTeamLocations(): Either<LiveWireException, TeamLocations> =
        locationRemoteDataSource.fetchTeamLocations()

    override suspend fun locationUpdated(deviceLocation: DeviceLocation): Either<LiveWireException, None> =
        locationRemoteDataSource.locationUpdated(deviceLocation)

    /**
     * startLocation and endLocation map to locationStarted and locationEnded, which report a
     * change in session state to the remote side.
     */
    override suspend fun startLocation(): Either<LiveWireException, None> =
        locationRemoteDataSource.locationStarted()

    override suspend fun endLocation(): Either<LiveWireException, None> =
        locationRemoteDataSource.locationEnded()

    override suspend fun getTransmitterLocation(): Either<LiveWireException, TransmitterLocation> =
            locationRemoteDataSource.fetchTransmitterLocation()
}
