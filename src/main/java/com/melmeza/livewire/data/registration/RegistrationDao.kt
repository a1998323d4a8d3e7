/*
 * Implements RegistrationRepository on top of RegistrationRemoteDataSource. Each call's Either
 * result passes through logLeft before it reaches the caller, so registration failures are logged
 * at this layer.
 */
package com.melmeza.livewire.data.registration

import arrow.core.Either
import arrow.core.None
import com.melmeza.livewire.core.LiveWireException
import com.melmeza.livewire.domain.registration.MobileDevice
import com.melmeza.livewire.domain.registration.RegistrationRepository
import com.melmeza.livewire.remote.logLeft

/**
 * Forwards each call to the remote source and logs a Left.
 */
class RegistrationDao(private val registrationRemoteDataSource: RegistrationRemoteDataSource) :
    RegistrationRepository {

    /**
     * A Right of None carries no data; success is told only by which side is returned.
     */
    override suspend fun registerDevice(mobileDevice: MobileDevice): Either<LiveWireException, None> =
        registrationRemoteDataSource.registerDevice(mobileDevice).logLeft()

    /**
     * The token string is handed to the remote source as is, with no checks here.
     */
    override suspend fun updatePushToken(token: String): Either<LiveWireException, None> =
        registrationRemoteDataSource.updatePushToken(token).logLeft()
}
