/*
 * Covers VersionAct's update prompt reached three ways: from a version-check notification, from
 * plain intents carrying the minimum or upgrade flag, and from a version-check task's own dialog.
 * The Install button is checked to open whichever download address the intent or the server's
 * UpdateInfo carried. dialog() reads the most recently created dialog, so each assertion refers to
 * the prompt just shown.
 */
package com.melmeza.clibrary.activities

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import com.google.gson.Gson
import com.melmeza.clibrary.models.UpdateInfo
import com.melmeza.clibrary.version.BaseVersionCheckAsyncTask
import com.melmeza.clibrary.version.VersionAvailableCheckAsyncTask
import com.melmeza.livewire.activities.ListenHelpAct
import com.melmeza.livewire.support.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class VersionActTest {
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun updateNotificationOpensVersionActWithItsPrompt() {
        Phone.setUp()
        val app = RuntimeEnvironment.getApplication()
        val latest = Phone.server.latestVersion
        try {
            // A latest version above the app's own makes the check find an update and post a
            // notification.
            Phone.server.latestVersion = "7.3.0.0"
            val act = Robolectric.buildActivity(ListenHelpAct::class.java).setup().get()
            VersionAvailableCheckAsyncTask(act, true, null).execute()
            val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            Phone.waitUntil { notifications.allNotifications.isNotEmpty() }
            // The notification's pending intent is replayed into VersionAct, as a tap on it would
            // do.
            val intent = shadowOf(notifications.allNotifications[0].contentIntent).savedIntent
            Robolectric.buildActivity(VersionAct::class.java, intent).setup()
            assertEquals("Update Available", shadowOf(dialog()).title.toString())
            assertEquals("Not Now", dialog().getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
        } finally {
            Phone.server.latestVersion = latest
        }

        // Below the minimum there is no way past the prompt but Install.
        Robolectric.buildActivity(VersionAct::class.java, Intent(app, VersionAct::class.java)
            .putExtra(VersionAct.INTENT_BOOL_VERSION_IS_MIN_KEY, true)).setup()
        assertEquals("Version Not Supported", shadowOf(dialog()).title.toString())
        // An empty or missing negative button text both map to null here, so either counts as no
        // button.
        assertNull(dialog().getButton(DialogInterface.BUTTON_NEGATIVE).text?.takeIf { it.isNotEmpty() })
    }

    @Test
    fun installOpensTheSuppliedDownloadLink() {
        Phone.setUp()
        val app = RuntimeEnvironment.getApplication()
        fun install(): String? {
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Idling the main looper lets the click's activity start be recorded before it is
            // read.
            ShadowLooper.idleMainLooper()
            return shadowOf(app).nextStartedActivity.dataString
        }
        Robolectric.buildActivity(VersionAct::class.java, Intent(app, VersionAct::class.java)
            .putExtra(VersionAct.INTENT_BOOL_VERSION_IS_UPGRADE_KEY, true)
            .putExtra(VersionAct.INTENT_STR_VERSION_DOWNLOAD_URL_KEY, "https://download.test/a")).setup()
        assertEquals("https://download.test/a", install())

        // A version check's own dialog opens the address the server supplied.
        val act = Robolectric.buildActivity(ListenHelpAct::class.java).setup().get()
        // Only versionType and downloadUrl are set; the other UpdateInfo fields keep Gson's
        // defaults.
        val info = Gson().fromJson("""{"versionType":"BELOW_AVAILABLE","downloadUrl":"https://download.test/b"}""", UpdateInfo::class.java)
        // Kept so the wait below can tell when a new dialog has replaced it.
        val shown = dialog()
        object : BaseVersionCheckAsyncTask(act, false, object : BaseVersionCheckAsyncTask.Listener {
            override fun onShowVersionDialog() {}
            override fun onVersionCheckDone() {}
        }) {
            // doInBackground is overridden to skip any server call and hand the prepared info
            // straight to handleUpgrade.
            override fun doInBackground(vararg params: Void?): Void? = null.also { handleUpgrade(info, false) }
        }.execute()
        Phone.waitUntil { ShadowDialog.getLatestDialog() !== shown }
        assertEquals("https://download.test/b", install())
    }
}
