/*
 * Declares the remote calls behind transmitter subscription and remote actions. Each returns an
 * Either whose Left holds a LiveWireException, and None on the Right means success with no
 * payload.
 */
package com.melmeza.livewire.data.actions

import arrow.core.Either
import arrow.core.None
import com.melmeza.livewire.core.LiveWireException
import com.melmeza.livewire.domain.actions.models.RemoteActivationStatus
import java.io.IOException
import kotlin.jvm.Throws

interface LiveWireActionsRemoteDataSource {
    @Throws(IOException::class)
    suspend fun subscribeToTransmitter(): Either<LiveWireException, None>

    @Throws(IOException::class)
    suspend fun unsubscribeFromTransmitter(): Either<LiveWireException, None>

    @Throws(IOException::class)
    suspend fun getSubscriptionStatus(): Either<LiveWireException, Boolean>

    @Throws(IOException::class)
    suspend fun getRemoteActivationStatus(): Either<LiveWireException, RemoteActivationStatus>

    /**
     * These three action calls declare no checked exception, and ActionsDao calls only these.
     */
    suspend fun notifyTransmitter(): Either<LiveWireException, None>
    suspend fun remoteActivateTransmitter(): Either<LiveWireException, None>
    suspend fun remoteDeactivate(): Either<LiveWireException, None>
}
