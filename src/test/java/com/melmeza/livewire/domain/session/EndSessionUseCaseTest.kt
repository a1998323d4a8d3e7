/*
 * Logs in through the UI to get a live session, then calls EndSessionUseCase from the app's Kodein
 * container. It checks that the stub server drops the session and that the token header value
 * becomes empty. The header value is read before the session ends, because that same value is the
 * key under which the server stores the session.
 */
package com.melmeza.livewire.domain.session

import arrow.core.Either
import arrow.core.None
import com.melmeza.livewire.R
import com.melmeza.livewire.features.login.join
import com.melmeza.livewire.features.login.loginScreen
import com.melmeza.livewire.features.splash.destination
import com.melmeza.livewire.remote.LiveWireRequestHeaders
import com.melmeza.livewire.support.Phone
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.KodeinAware
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EndSessionUseCaseTest {

    @Test
    fun endingTheSessionTellsTheServerAndClearsTheSessionHeader() {
        val main = loginScreen()
        main.join("2025550188", "654321", "Sam")
        Phone.waitUntil { main.destination == R.id.sessionConnectedFragment }
        val header = LiveWireRequestHeaders.sessionToken.headerValue
        assertTrue(Phone.server.sessions.containsKey(header))

        // The use case is resolved from the application's Kodein container rather than constructed
        // here.
        val endSession = (main.application as KodeinAware).kodein.direct.instance<EndSessionUseCase>()
        var result: Either<*, *>? = null
        val scope = MainScope()
        // The callback stores the result. The MainScope is cancelled only after the result
        // arrives, so the call is not cut short.
        endSession(None, scope) { result = it }
        Phone.waitUntil { result != null }
        scope.cancel()
        assertEquals(Either.Right(None), result)
        assertEquals(false, Phone.server.sessions.containsKey(header))
        assertEquals("", LiveWireRequestHeaders.sessionToken.headerValue)
    }
}
