package com.melmeza.clibrary.activities

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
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

@RunWith(RobolectricTestRunner::class)
class VersionActTest {
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun updateNotificationOpensVersionActWithItsPrompt() {
        Phone.setUp()
        val app = RuntimeEnvironment.getApplication()
        val latest = Phone.server.latestVersion
        try {
            Phone.server.latestVersion = "7.3.0.0"
            val act = Robolectric.buildActivity(ListenHelpAct::class.java).setup().get()
            VersionAvailableCheckAsyncTask(act, true, null).execute()
            val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            Phone.waitUntil { notifications.allNotifications.isNotEmpty() }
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
        assertNull(dialog().getButton(DialogInterface.BUTTON_NEGATIVE).text?.takeIf { it.isNotEmpty() })
    }
}
