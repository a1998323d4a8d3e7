/*
 * Exercises the library's encrypted storage without calling Phone.setUp. It covers Crypto on its
 * own, PrefsHlpr's encrypted getters and setters, push-registration fields that must clear at once
 * within the process, and the in-memory EncPrefs cache.
 */
package com.melmeza.clibrary.prefs

import com.melmeza.clibrary.crypto.Crypto
import com.melmeza.clibrary.googleplayservices.CLibraryPushHlpr
import com.melmeza.clibrary.models.EncPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrefsHlprTest {
    @Test
    fun cryptoRoundTripsOnlyWithItsPassword() {
        val password = "secret".toCharArray()
        val cipher = Crypto.encrypt(1000, "+12025550143", password)
        assertFalse(cipher.contains("2025550143"))
        assertEquals("+12025550143", Crypto.decrypt(1000, cipher, password))
        // A wrong password yields an empty string rather than an exception.
        assertEquals("", Crypto.decrypt(1000, cipher, "other".toCharArray()))
    }

    @Test
    fun encryptedPrefsReadBack() {
        val prefs = PrefsHlpr.getInstance()
        prefs.putEncPrefsStr("PREF::TEST_STR", "4711")
        prefs.putEncPrefsBool("PREF::TEST_BOOL", true)
        prefs.putEncPrefsLong("PREF::TEST_LONG", 42L)

        // Reads the raw shared preference to confirm the stored value is not the clear text.
        assertFalse(prefs.prefs.getString("PREF::TEST_STR", "")!!.contains("4711"))
        assertEquals("4711", prefs.getEncPrefsStr("PREF::TEST_STR"))
        assertTrue(prefs.getEncBoolPrefs("PREF::TEST_BOOL"))
        assertEquals(42L, prefs.getEncLongPrefs("PREF::TEST_LONG"))
        // A key that was never written reads back as an empty string.
        assertEquals("", prefs.getEncPrefsStr("PREF::UNSET"))
    }

    @Test
    fun clearedPushRegistrationReadsEmptyInTheSameProcess() {
        val push = CLibraryPushHlpr.getInstance()
        push.setRegistration("bar-gcm-token-5521")
        assertEquals("bar-gcm-token-5521", push.pushToken)
        assertTrue(push.registeredVersion.isNotEmpty())
        // Both values must read empty right after clearing, so nothing may keep serving the
        // earlier token.
        push.clearRegistration()
        assertEquals("", push.pushToken)
        assertEquals("", push.registeredVersion)
    }

    @Test
    fun encPrefsCacheAnswersLookupsAndTakesUpdates() {
        val cache = EncPrefs()
        cache.addEncPref(EncPref("PREF::CACHED", "1"))
        assertEquals("1", cache.getClearValueForPrefKey("PREF::CACHED"))
        // updateEncPref replaces the value of an existing key, so the next lookup sees the new
        // one.
        cache.updateEncPref("PREF::CACHED", "2")
        assertEquals("2", cache.getClearValueForPrefKey("PREF::CACHED"))
    }
}
