/*
 * Starts location through LocationRepository.startLocation on the IO dispatcher; both input and
 * success value are Arrow's None, so only Left versus Right carries information.
 */
package com.melmeza.livewire.domain.location

import arrow.core.Either
import arrow.core.None

import com.melmeza.livewire.core.LiveWireException
import com.melmeza.livewire.domain.UseCase

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class StartLocationUseCase(
    private val locationRepository: LocationRepository
) : UseCase<None, None>() {

    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    /**
     * Same context as the dispatcher: Dispatchers.IO with no other elements.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcher

    override suspend fun run(
        params: None
    ): Either<LiveWireException, None> = locationRepository.startLocation()
}
