/*
 * Ends the session through SessionRemoteDataSource.sessionEnded. The Either result passes through
 * logLeft before it is returned, so a failed end is logged here.
 */
package com.melmeza.livewire.data.session

import arrow.core.Either
import arrow.core.None
import com.melmeza.livewire.core.LiveWireException
import com.melmeza.livewire.domain.session.SessionRepository
import com.melmeza.livewire.remote.logLeft

class SessionDao(private val sessionRemoteDataSource: SessionRemoteDataSource) : SessionRepository {

    override suspend fun endSession(): Either<LiveWireException, None> =
        sessionRemoteDataSource.sessionEnded().logLeft()
}
