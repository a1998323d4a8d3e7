/*
 * Invoking with None and a client scope runs the repository's alertTransmitter on Dispatchers.IO,
 * and its Either result, None on success or a LiveWireException, reaches the client callback on
 * that scope.
 */
package com.melmeza.livewire.domain.actions

import arrow.core.Either
import arrow.core.None
import com.melmeza.livewire.core.LiveWireException
import com.melmeza.livewire.domain.UseCase
import com.melmeza.livewire.domain.actions.models.ActionsRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class AlertTransmitterUseCase(
    private val actionsRepository: ActionsRepository,
) : UseCase<None, None>() {
    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    /**
     * Holds only the dispatcher and no Job, since invoke launches work on the client's scope
     * instead.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcher

    override suspend fun run(params: None): Either<LiveWireException, None> = actionsRepository.alertTransmitter()
}
