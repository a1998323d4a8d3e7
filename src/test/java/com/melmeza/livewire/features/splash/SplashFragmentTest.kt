/*
 * Tests the splash flow. Without stored consent the disclosure screen appears: accepting registers
 * one device on the stub server and reaches login, and denying finishes the app with consent still
 * false. With consent but an unreachable API, an offline prompt appears, and retry succeeds once a
 * server listens on that port. The helpers at the end launch MainActivity with optional consent
 * and API URL, read the current nav destination, and find TextViews by text through a recursive
 * walk of the decor view. Other test files reuse them.
 */
package com.melmeza.livewire.features.splash

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.navigation.findNavController
import androidx.preference.PreferenceManager
import com.melmeza.livewire.R
import com.melmeza.livewire.activities.MainActivity
import com.melmeza.livewire.stubserver.LiveWireStubServer
import com.melmeza.livewire.support.Phone
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class SplashFragmentTest {

    @Test
    fun firstLaunchShowsDisclosureAndAcceptingRegistersAndReachesLogin() {
        val main = launchMain(consented = false)
        Phone.waitUntil { main.destination == R.id.userDataDisclosureFragment }
        val devices = Phone.server.devices.size

        main.viewWithText(R.string.user_data_disclosure_accept).performClick()
        Phone.waitUntil { main.destination == R.id.loginFragment }
        assertEquals(devices + 1, Phone.server.devices.size)
    }

    @Test
    fun denyingTheDisclosureLeavesTheAppWithoutConsent() {
        val main = launchMain(consented = false)
        Phone.waitUntil { main.destination == R.id.userDataDisclosureFragment }

        main.viewWithText(R.string.user_data_disclosure_deny).performClick()
        Phone.waitUntil { main.isFinishing }
        assertEquals(false, prefs().getBoolean(CONSENT, false))
    }

    @Test
    fun offlinePromptRetryRegistersOnceTheServerIsUp() {
        // Opening and closing a ServerSocket on port 0 yields a free port that nothing listens on
        // yet, so the app's first request fails.
        val port = ServerSocket(0).use { it.localPort }
        try {
            val main = launchMain(consented = true, apiUrl = "http://127.0.0.1:$port")
            Phone.waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            val prompt = ShadowAlertDialog.getLatestAlertDialog()
            assertEquals(main.getString(R.string.offline_dialog_default_title), shadowOf(prompt).message.toString())

            // A second stub server starts on that port only after the prompt shows. The retry is
            // then the first request to succeed, and the single device belongs to it.
            val server = LiveWireStubServer(port = port).start()
            try {
                prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                Phone.waitUntil { main.destination == R.id.loginFragment }
                assertEquals(1, server.devices.size)
            } finally {
                server.stop()
            }
        } finally {
            // The API URL property is reset to the shared server's URL in finally, so later tests
            // do not point at the closed port.
            System.setProperty("livewire.api.url", Phone.server.url)
        }
    }
}

internal const val CONSENT = "PREF::USER_DATA_DISCLOSURE"

internal fun prefs() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

/** Starts MainActivity as the launcher does, with or without the user's earlier consent. */
internal fun launchMain(consented: Boolean, apiUrl: String? = null): MainActivity {
    Phone.setUp()
    // Without apiUrl the property is left as it is.
    apiUrl?.let { System.setProperty("livewire.api.url", it) }
    // commit() writes the consent before the activity is built.
    if (consented) prefs().edit().putBoolean(CONSENT, true).commit()
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/**
 * This is null when the nav controller has no current destination.
 */
internal val MainActivity.destination get() = findNavController(R.id.nav_host_fragment).currentDestination?.id

/**
 * first throws NoSuchElementException if no TextView has exactly this text. Unlike hasText,
 * visibility is not checked here.
 */
internal fun MainActivity.viewWithText(text: Int): View = getString(text).let { t ->
    window.decorView.allViews().first { it is android.widget.TextView && it.text.toString() == t }
}

/**
 * Only views that are shown count, so a dismissed message no longer matches.
 */
internal fun MainActivity.hasText(text: Int) = getString(text).let { t ->
    window.decorView.allViews().any { it is android.widget.TextView && it.isShown && it.text.toString() == t }
}

/**
 * Returns this view and all its descendants depth first, each parent before its children.
 */
private fun View.allViews(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: emptyList())
