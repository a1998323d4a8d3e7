/*
 * Server calls that bracket a session. startSession exchanges a SessionStartedRequest for a
 * TokenResponseJson; sessionEnded carries no data on success.
 */
package com.melmeza.livewire.data.session

import arrow.core.Either
import arrow.core.None
import com.melmeza.livewire.core.LiveWireException
import com.melmeza.livewire.remote.session.SessionStartedRequest
import com.melmeza.livewire.remote.tokenprovider.models.TokenResponseJson

interface SessionRemoteDataSource {
    /**
     * Blocks the calling thread until the server answers.
     */
    fun startSession(startedRequest: SessionStartedRequest): Either<LiveWireException, TokenResponseJson>
    /**
     * Unlike startSession this suspends, so it needs a coroutine caller rather than a background
     * thread.
     */
    suspend fun sessionEnded(): Either<LiveWireException, None>
}
