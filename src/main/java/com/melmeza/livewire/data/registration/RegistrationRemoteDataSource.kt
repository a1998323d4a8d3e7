/*
 * Contract for the server side of device registration. Both calls suspend, return a
 * LiveWireException in Left on failure, and return Right of None on success.
 */
package com.melmeza.livewire.data.registration

import arrow.core.Either
import arrow.core.None
import com.melmeza.livewire.core.LiveWireException
import com.melmeza.livewire.domain.registration.MobileDevice

interface RegistrationRemoteDataSource {
    suspend fun registerDevice(device: MobileDevice): Either<LiveWireException, None>
    suspend fun updatePushToken(token: String): Either<LiveWireException, None>
}
