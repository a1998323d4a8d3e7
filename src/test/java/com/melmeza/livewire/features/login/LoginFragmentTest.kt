/*
 * Tests the login screen end to end. A valid join adds one session on the stub server and opens
 * the connected screen, while each bad input shows its own message and leaves the session count
 * unchanged. Remembered entries must refill the form after the app is left and reopened, and back
 * must ask before quitting. The helpers at the bottom are shared with other test files:
 * loginScreen launches with consent and waits for the login destination, and join fills the three
 * fields and taps join without waiting.
 */
package com.melmeza.livewire.features.login

import android.content.DialogInterface
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.melmeza.livewire.R
import com.melmeza.livewire.activities.MainActivity
import com.melmeza.livewire.features.splash.destination
import com.melmeza.livewire.features.splash.hasText
import com.melmeza.livewire.features.splash.launchMain
import com.melmeza.livewire.support.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest {

    @Test
    fun joiningAKnownTransmitterConnectsTheCallAndOpensTheConnectedScreen() {
        val main = loginScreen()
        val sessions = Phone.server.sessions.size

        main.join("2025550143", "123456", "Alex")
        Phone.waitUntil { main.destination == R.id.sessionConnectedFragment }
        // single fails if no session or more than one carries this listener name, so exactly one
        // session belongs to this join.
        val session = Phone.server.sessions.values.single { it.listenerName == "Alex" }
        assertEquals("+12025550143", session.transmitter.virtualNumber)
        assertEquals(sessions + 1, Phone.server.sessions.size)
    }

    @Test
    fun wrongPinBlankNameAndMalformedNumberEachShowTheirMessageAndStayOnLogin() {
        val main = loginScreen()
        val sessions = Phone.server.sessions.size
        // Each triple is number, pin and name, paired with the string the screen must show: a pin
        // one digit off, a blank name and a five-digit number.
        listOf(
            Triple("2025550143", "123457", "Alex") to R.string.call_support_text,
            Triple("2025550143", "123456", " ") to R.string.exception_invalid_listener_name,
            Triple("12345", "123456", "Alex") to R.string.exception_invalid_virtual_Number
        ).forEach { (entries, message) ->
            main.join(entries.first, entries.second, entries.third)
            Phone.waitUntil { main.hasText(message) }
            assertEquals(R.id.loginFragment, main.destination)
            // Waiting for the message to go away before the next entry stops one case's message
            // from satisfying the next case's wait.
            Phone.waitUntil { !main.hasText(message) }
        }
        assertEquals(sessions, Phone.server.sessions.size)
    }

    @Test
    fun rememberedNumberNameAndPinFillTheLoginScreenWhenTheAppIsOpenedAgain() {
        val main = loginScreen()
        System.gc() // SharedPreferences holds its listeners weakly; the app's must outlive this
        // The remember box is ticked before joining; the second launch then expects all three
        // fields filled.
        main.findViewById<CheckBox>(R.id.loginFragmentLayout_remember_pin).isChecked = true
        main.join("2025550143", "123456", "Robin")
        Phone.waitUntil { main.destination == R.id.sessionConnectedFragment }
        // On the connected screen, back opens a confirm dialog whose negative button leaves for
        // login. Back again on login asks to quit, and the positive button finishes the activity.
        main.onBackPressedDispatcher.onBackPressed()
        Phone.waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        Phone.waitUntil { main.destination == R.id.loginFragment }
        main.onBackPressedDispatcher.onBackPressed()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Phone.waitUntil { main.isFinishing }

        val again = loginScreen()
        // The number was typed as ten bare digits but comes back in the display format.
        assertEquals("(202) 555-0143", again.findViewById<EditText>(R.id.loginFragmentLayout_bug_edit_text).text.toString())
        assertEquals("123456", again.findViewById<EditText>(R.id.loginFragmentLayout_pin_edit_text).text.toString())
        assertEquals("Robin", again.findViewById<EditText>(R.id.loginFragmentLayout_name_edit_text).text.toString())
    }

    @Test
    fun backAsksBeforeLeaving() {
        val main = loginScreen()
        main.onBackPressedDispatcher.onBackPressed()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Are you sure you want to leave the app?", shadowOf(dialog).message.toString())
        assertFalse(main.isFinishing)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Phone.waitUntil { main.isFinishing }
    }
}

/**
 * Consent is preset, so the splash goes past the disclosure straight to login.
 */
internal fun loginScreen(): MainActivity = launchMain(consented = true).also { main ->
    Phone.waitUntil { main.destination == R.id.loginFragment }
}

/**
 * The fields are found by id on the activity. Callers wait on the destination or on shown text
 * afterwards, because this returns right after the click.
 */
internal fun MainActivity.join(number: String, pin: String, name: String) {
    findViewById<EditText>(R.id.loginFragmentLayout_bug_edit_text).setText(number)
    findViewById<EditText>(R.id.loginFragmentLayout_pin_edit_text).setText(pin)
    findViewById<EditText>(R.id.loginFragmentLayout_name_edit_text).setText(name)
    findViewById<android.view.View>(R.id.loginFragmentLayout_join_conference_btn).performClick()
}
