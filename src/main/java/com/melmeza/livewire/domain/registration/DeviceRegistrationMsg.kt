/*
 * Messages for the registration actor in RegisterDeviceUseCase. Each carries a deferred that the
 * actor completes with the outcome, and the message kind decides which cached failures cause a new
 * attempt.
 */
package com.melmeza.livewire.domain.registration

import arrow.core.Either
import arrow.core.None

import com.melmeza.livewire.core.LiveWireException

import kotlinx.coroutines.CompletableDeferred

sealed class DeviceRegistrationMsg (val response: CompletableDeferred<Either<LiveWireException, None>>){
    class RegisterDeviceMsg(response: CompletableDeferred<Either<LiveWireException, None>>): DeviceRegistrationMsg(response)
    class RetryWithAuthMsg(response: CompletableDeferred<Either<LiveWireException, None>>): DeviceRegistrationMsg(response)
}
