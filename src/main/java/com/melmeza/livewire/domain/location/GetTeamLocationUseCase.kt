/*
 * Fetches the team's locations by delegating to LocationRepository.getTeamLocations, with Arrow's
 * None filling the unused parameter slot.
 */
package com.melmeza.livewire.domain.location

import arrow.core.Either
import arrow.core.None

import com.melmeza.livewire.core.LiveWireException
import com.melmeza.livewire.domain.UseCase
import com.melmeza.livewire.domain.location.models.TeamLocations

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class GetTeamLocationUseCase(
    private val locationRepository: LocationRepository
) : UseCase<TeamLocations, None>() {

    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    /**
     * The context is just the IO dispatcher, so work launched in it runs on the shared IO thread
     * pool, off the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcher

    override suspend fun run(
        params: None
    ): Either<LiveWireException, TeamLocations> = locationRepository.getTeamLocations()
}
