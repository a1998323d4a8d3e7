/*
 * Ends a session with no input and no payload: run first calls tClient.endCall(), then returns the
 * Either from sessionRepository.endSession(), so a failure reaches the caller as a Left
 * LiveWireException.
 */
package com.melmeza.livewire.domain.session

import arrow.core.Either
import arrow.core.None

import com.melmeza.livewire.core.LiveWireException
import com.melmeza.livewire.domain.UseCase
import com.melmeza.livewire.features.tclient.TClient

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

import kotlin.coroutines.CoroutineContext

class EndSessionUseCase(
    private val sessionRepository: SessionRepository,
    private val tClient: TClient
) : UseCase<None, None>() {

    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    /**
     * Resolves to the same Dispatchers.IO that dispatcher returns.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcher

    override suspend fun run(params: None): Either<LiveWireException, None> {
        // Whatever endCall returns is ignored; only the repository's Either is returned.
        tClient.endCall()
        return sessionRepository.endSession()
    }

}
