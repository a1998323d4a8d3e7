/*
 * Declares three suspending actions, each taking no input and returning None on success or a
 * LiveWireException, which the action use cases call.
 */
package com.melmeza.livewire.domain.actions.models

import arrow.core.Either
import arrow.core.None
import com.melmeza.livewire.core.LiveWireException

interface ActionsRepository {
    suspend fun alertTransmitter(): Either<LiveWireException, None>
    suspend fun remoteDisconnect(): Either<LiveWireException, None>
    suspend fun remoteReconnect(): Either<LiveWireException, None>
}
