/*
 * Tests VersionCheck against the stub server started by Phone, and the warning dialog MainActivity
 * shows when another app is installed. The first test sets the server's latest version and
 * restores it in finally, because the lazily started server is shared by later tests. The second
 * launches MainActivity before and after installing that package and counts the warning dialogs
 * that are showing.
 */
package com.melmeza.livewire.features.versioncheck

import android.content.pm.PackageInfo
import android.widget.TextView
import com.melmeza.livewire.activities.MainActivity
import com.melmeza.livewire.support.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class VersionCheckTest {
    @Test
    fun versionIsAvailableOnlyWhenServerHasANewerOne() {
        Phone.setUp()
        val latest = Phone.server.latestVersion
        try {
            // blockingGet waits on the current thread for the network check to finish.
            assertFalse(VersionCheck.isVersionAvailable().blockingGet())
            Phone.server.latestVersion = "7.3.0.0"
            assertTrue(VersionCheck.isVersionAvailable().blockingGet())
        } finally {
            Phone.server.latestVersion = latest
        }
    }

    @Test
    fun mainScreenAsksToUninstallTheOlderAppOnlyWhenItIsInstalled() {
        Phone.setUp()
        fun seeingDouble(): Int {
            Robolectric.buildActivity(MainActivity::class.java).setup()
            // getShownDialogs keeps dialogs from earlier activities, so only ones still showing
            // with this title are counted; the first launch's dialogs cannot inflate the second
            // count.
            return ShadowDialog.getShownDialogs().count { dialog ->
                dialog.isShowing && dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)
                    ?.text?.toString() == "You're seeing double!"
            }
        }
        assertEquals(0, seeingDouble())
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.acme.buglisten" })
        assertEquals(1, seeingDouble())
    }
}
