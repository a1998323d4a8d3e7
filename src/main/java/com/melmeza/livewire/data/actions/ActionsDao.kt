/*
 * Carries out transmitter actions by handing each call to LiveWireActionsRemoteDataSource and
 * passing its Either result through logLeft before returning it.
 */
package com.melmeza.livewire.data.actions

import arrow.core.Either
import arrow.core.None
import com.melmeza.livewire.core.LiveWireException
import com.melmeza.livewire.domain.actions.models.ActionsRepository
import com.melmeza.livewire.remote.logLeft

class ActionsDao(private val actionsRemoteDataSource: LiveWireActionsRemoteDataSource) :
    ActionsRepository {

    /**
     * The repository and data source names differ, so alertTransmitter maps to notifyTransmitter,
     * remoteReconnect maps to remoteActivateTransmitter and remoteDisconnect maps to
     * remoteDeactivate.
     */
    override suspend fun alertTransmitter(): Either<LiveWireException, None> =
        actionsRemoteDataSource.notifyTransmitter().logLeft()

    override suspend fun remoteReconnect(): Either<LiveWireException, None> =
        actionsRemoteDataSource.remoteActivateTransmitter().logLeft()

    override suspend fun remoteDisconnect(): Either<LiveWireException, None> =
        actionsRemoteDataSource.remoteDeactivate().logLeft()
}
