/*
 * Server calls used by the registration use cases; both return a LiveWireException on failure or
 * None on success.
 */
package com.melmeza.livewire.domain.registration

import arrow.core.Either
import arrow.core.None

import com.melmeza.livewire.core.LiveWireException

interface RegistrationRepository {
    suspend fun registerDevice(mobileDevice: MobileDevice): Either<LiveWireException, None>
    suspend fun updatePushToken(token: String): Either<LiveWireException, None>
}
