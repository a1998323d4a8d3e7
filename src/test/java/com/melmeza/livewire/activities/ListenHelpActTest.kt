/*
 * Opens ListenHelpAct with telephony enabled and checks its version text and the dial intent from
 * the call button. It then runs the upgrade check twice against the stub server: first with the
 * server's latest version equal to the app's, then with a newer one.
 */
package com.melmeza.livewire.activities

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.TextView
import com.melmeza.livewire.R
import com.melmeza.livewire.support.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPausedAsyncTask

@RunWith(RobolectricTestRunner::class)
class ListenHelpActTest {
    @Test
    fun upgradeCheckShowsUpdateAvailableOnlyWhenTheServerHasANewerVersion() {
        Phone.setUp()
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().packageManager)
            .setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        val help = Robolectric.buildActivity(ListenHelpAct::class.java).setup().get()
        assertEquals("v.7.2.1", help.findViewById<TextView>(R.id.listen_help_layout_version_text).text.toString())
        help.findViewById<android.view.View>(R.id.listen_help_layout_call_btn).performClick()
        val dial = shadowOf(help).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:5550100100", dial.dataString)

        val latest = Phone.server.latestVersion
        try {
            ShadowPausedAsyncTask.overrideExecutor { it.run() } // each check finishes within its tap
            val check = help.findViewById<TextView>(R.id.listen_help_layout_upgrade_check_text)
            check.performClick()
            // Idling lets the finished check's result reach the UI before the dialogs are counted.
            ShadowLooper.idleMainLooper()
            assertTrue(ShadowDialog.getShownDialogs().isEmpty()) // the server's latest is the app's own version

            // Raising the server's latest version above the app's is the only change before the
            // second tap.
            Phone.server.latestVersion = "7.3.0.0"
            check.performClick()
            ShadowLooper.idleMainLooper()
            // getShownDialogs accumulates, so exactly one dialog in all means the first tap showed
            // none and the second showed one.
            assertEquals(1, ShadowDialog.getShownDialogs().size)
            assertEquals("Update Available", shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).title.toString())
        } finally {
            // Restored in finally so later tests see the server's usual latest version.
            Phone.server.latestVersion = latest
        }
    }
}
