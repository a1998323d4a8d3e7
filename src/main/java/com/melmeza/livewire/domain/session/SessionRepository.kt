/*
 * Contract for ending a session: a failure is a Left LiveWireException, and success is a Right
 * None.
 */
package com.melmeza.livewire.domain.session

import arrow.core.Either
import arrow.core.None

import com.melmeza.livewire.core.LiveWireException

interface SessionRepository {

    suspend fun endSession(): Either<LiveWireException, None>
}
