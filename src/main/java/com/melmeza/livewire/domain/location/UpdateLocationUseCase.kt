/*
 * Hands one DeviceLocation to LocationRepository.locationUpdated on the IO dispatcher; unlike the
 * other location use cases, this one takes a real parameter instead of None.
 */
package com.melmeza.livewire.domain.location

import arrow.core.Either
import arrow.core.None

import com.melmeza.livewire.core.LiveWireException
import com.melmeza.livewire.domain.UseCase
import com.melmeza.livewire.domain.location.models.DeviceLocation

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class UpdateLocationUseCase(
    private val locationRepository: LocationRepository
) : UseCase<None, DeviceLocation>() {

    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    override val coroutineContext: CoroutineContext
        get() = dispatcher

    /**
     * The location is forwarded unchanged, with no checks or conversion here.
     */
    override suspend fun run(
        params: DeviceLocation
    ): Either<LiveWireException, None> = locationRepository.locationUpdated(params)
}
