/*
 * Fetches the transmitter's current location from LocationRepository and passes its Either result
 * through unchanged, so a LiveWireException from the repository reaches the caller as Left.
 */
package com.melmeza.livewire.domain.location

import arrow.core.Either
import arrow.core.None

import com.melmeza.livewire.core.LiveWireException
import com.melmeza.livewire.domain.UseCase
import com.melmeza.livewire.domain.location.models.TransmitterLocation

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class GetTransmitterLocationUseCase(
    private val locationRepository: LocationRepository
) : UseCase<TransmitterLocation, None>() {

    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    /**
     * Returning the dispatcher as the whole context ties this context to Dispatchers.IO, the pool
     * meant for blocking I/O.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcher

    override suspend fun run(
        params: None
    ): Either<LiveWireException, TransmitterLocation> =
        locationRepository.getTransmitterLocation()
}
