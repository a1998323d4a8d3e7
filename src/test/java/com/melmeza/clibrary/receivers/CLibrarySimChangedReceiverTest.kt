/*
 * Sends the SIM state broadcast twice with different line numbers. Checks that the receiver
 * records the device number each time and that the second change clears the stored auth code.
 */
package com.melmeza.clibrary.receivers

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import com.melmeza.clibrary.app.CLibraryAppHlpr
import com.melmeza.clibrary.helpers.DeviceHlpr
import com.melmeza.livewire.support.Phone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CLibrarySimChangedReceiverTest {
    @Test
    fun simChangeClearsRegistrationAndStoredPhoneNumber() {
        Phone.setUp()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        val telephony = shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        val simChanged = Intent("android.intent.action.SIM_STATE_CHANGED")

        telephony.setLine1Number("+12025550143")
        app.sendBroadcast(simChanged)
        // Broadcasts reach receivers through the main looper, so it is idled before each check.
        ShadowLooper.idleMainLooper()
        assertEquals("+12025550143", DeviceHlpr.getInstance().devicePhoneNumber)
        // The auth code is set only after the first broadcast, so only the second change can clear
        // it.
        CLibraryAppHlpr.getInstance().setAppAuthCode("auth-1")

        telephony.setLine1Number("+12025550188") // another SIM
        app.sendBroadcast(simChanged)
        ShadowLooper.idleMainLooper()
        assertEquals("", CLibraryAppHlpr.getInstance().appAuthCode)
        // The new number replaces the old one rather than leaving the stored number empty.
        assertEquals("+12025550188", DeviceHlpr.getInstance().devicePhoneNumber)
    }
}
