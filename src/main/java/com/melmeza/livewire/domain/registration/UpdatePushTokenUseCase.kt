/*
 * Sends a new push token to the server through RegistrationRepository, passing the token straight
 * through and returning the repository's result unchanged. It runs on the IO dispatcher.
 */
package com.melmeza.livewire.domain.registration

import arrow.core.Either
import arrow.core.None

import com.melmeza.livewire.core.LiveWireException
import com.melmeza.livewire.domain.UseCase

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class UpdatePushTokenUseCase(private val registrationRepository: RegistrationRepository) : UseCase<None, String>() {
    override suspend fun run(params: String): Either<LiveWireException, None> {
        return registrationRepository.updatePushToken(params)
    }

    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    /**
     * Unlike in RegisterDeviceUseCase, the context is a getter here, so it is read from dispatcher
     * on each access.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcher

}
