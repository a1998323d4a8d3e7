/*
 * Puts the library's preference widgets on a bare PreferenceActivity screen. VersionPref is wired
 * with every preference its setup takes, tapped to reveal the code entry, and given a wrong code
 * and then a right one. PhoneNumberEditTextPref is given a too-short number and then a full one.
 * Results are read from the screen, from DevicePhoneNumberEditTextPref's static flag, and from
 * encrypted prefs.
 */
package com.melmeza.clibrary.widgets.prefs

import android.app.AlertDialog
import android.content.DialogInterface
import android.preference.EditTextPreference
import android.preference.PreferenceActivity
import com.melmeza.clibrary.prefs.PrefsHlpr
import com.melmeza.livewire.support.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** VersionPref and PhoneNumberEditTextPref on a settings screen, as a settings activity holds them. */
@RunWith(RobolectricTestRunner::class)
class PrefsWidgetsTest {
    /**
     * An empty subclass gives Robolectric a concrete activity to build.
     */
    class SettingsAct : PreferenceActivity()

    private fun settings(): PreferenceActivity {
        Phone.setUp()
        val act = Robolectric.buildActivity(SettingsAct::class.java).setup().get()
        /**
         * Each test gets a fresh empty screen, so it holds only the preferences that test adds.
         */
        act.preferenceScreen = act.preferenceManager.createPreferenceScreen(act)
        return act
    }

    @Test
    fun versionPrefTapCodeUnlocksDevicePhoneNumberAndWrongCodeDoesNot() {
        val act = settings()
        val screen = act.preferenceScreen
        val version = VersionPref(act).apply { key = VersionPref.getXmlKey() }
        val enterCode = EditTextPreference(act).apply { key = VersionPref.getEnterCodeXmlKey() }
        val devicePhone = DevicePhoneNumberEditTextPref(act).apply { key = "device_phone" }
        screen.addPreference(version)
        // setup takes each of these preferences, but only enterCode and devicePhone are checked
        // below.
        fun setup(listener: VersionPref.Listener?) = version.setup(listener, screen, MobileEnvironmentPref(act), DebugPref(act),
            DebugRemotePref(act), enterCode, DisableDevicePhoneLookupPref(act), WebEnvironmentPref(act), WebMvcEnvironmentPref(act),
            ClearDevicePref(act), devicePhone)
        setup(null)
        ShadowLooper.idleMainLooper()
        // Calls the click listener that setup installed, as a user's tap would.
        fun tap(times: Int) = repeat(times) { version.onPreferenceClickListener.onPreferenceClick(version) }

        tap(5)
        assertSame(enterCode, screen.findPreference(VersionPref.getEnterCodeXmlKey()))
        // The change listener is called directly, so no dialog is involved in entering the code.
        enterCode.onPreferenceChangeListener.onPreferenceChange(enterCode, "111111")
        assertNull(screen.findPreference("device_phone"))
        assertNull(screen.findPreference(VersionPref.getEnterCodeXmlKey()))
        assertFalse(DevicePhoneNumberEditTextPref.getIsShowFeature())

        tap(5)
        // After another five taps the entry is back on the screen, so the correct code can be
        // given.
        enterCode.onPreferenceChangeListener.onPreferenceChange(enterCode, "842248")
        assertSame(devicePhone, screen.findPreference("device_phone"))
        assertTrue(DevicePhoneNumberEditTextPref.getIsShowFeature())

        // An app listener that offers no feature of its own leaves the tap counts working.
        setup(VersionPref.Listener { null })
        tap(3)
        assertSame(enterCode, screen.findPreference(VersionPref.getEnterCodeXmlKey()))
        // The title shows the entry is the device ID code prompt even though a listener is now
        // set.
        assertEquals("Enter Device ID Feature Code", enterCode.title)
    }

    @Test
    fun phoneNumberPrefRejectsInvalidNumberAndStoresValidOneEncrypted() {
        val act = settings()
        // The key on the screen differs from the encrypted key given to setup, which is where the
        // number is stored.
        val pref = PhoneNumberEditTextPref(act).apply { key = "phone_pref" }
        act.preferenceScreen.addPreference(pref)
        var updated: String? = null
        pref.setup("PREF_ENC_TEST_NUMBER", "Enter a full number", "Phone number", object : PhoneNumberEditTextPref.Listener {
            override fun onPhoneNumberUpdate(phoneNumber: String) { updated = phoneNumber }
            override fun onCancelClick() {}
        })
        // Opens the dialog, types the text and presses OK, then idles the looper so any re-shown
        // dialog and callbacks have run.
        fun enter(text: String) {
            pref.showDialog()
            pref.editText.setText(text)
            (pref.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
        }

        enter("555")
        assertTrue(pref.dialog.isShowing) // shown again with the message
        assertEquals("Enter a full number", pref.dialogMessage)
        assertNull(updated)
        // Nothing is stored for a rejected number.
        assertEquals("", PrefsHlpr.getInstance().getEncPrefsStr("PREF_ENC_TEST_NUMBER"))

        // The re-shown dialog is dismissed first so that enter opens a fresh one.
        pref.dialog.dismiss()
        enter("2025550143")
        // Ten plain digits come back formatted with parentheses, a space and a dash, both to the
        // listener and in storage.
        assertEquals("(202) 555-0143", updated)
        assertEquals("(202) 555-0143", PrefsHlpr.getInstance().getEncPrefsStr("PREF_ENC_TEST_NUMBER"))
        assertNotEquals("(202) 555-0143", PrefsHlpr.getInstance().prefs.getString("PREF_ENC_TEST_NUMBER", null))

        // Opened again later: the stored number is shown for editing.
        val again = PhoneNumberEditTextPref(act).apply { key = "phone_pref_2" }
        act.preferenceScreen.addPreference(again)
        // A null listener is accepted; only the stored number is needed to fill the field.
        again.setup("PREF_ENC_TEST_NUMBER", "Enter a full number", "Phone number", null)
        again.showDialog()
        assertEquals("(202) 555-0143", again.editText.text.toString())
    }
}
