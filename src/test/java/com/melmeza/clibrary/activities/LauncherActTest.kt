/*
 * Drives LauncherAct against the stub server through three outcomes: a normal start that reaches
 * MainActivity, a server minimum version too high to pass, and a required permission that the user
 * denies. Each test calls Phone.setUp first. The version test changes shared server state and
 * restores it in finally, so later tests see the usual minimum.
 */
package com.melmeza.clibrary.activities

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.view.View
import com.melmeza.livewire.activities.MainActivity
import com.melmeza.livewire.support.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class LauncherActTest {
    @Test
    fun appStartsAndLauncherReachesMainActivity() {
        Phone.setUp()
        val launcher = Robolectric.buildActivity(LauncherAct::class.java).setup().get()
        val app = shadowOf(launcher.application)
        // Launching is asynchronous, so the test waits for the first started activity before
        // checking which one it is.
        Phone.waitUntil { app.peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, app.nextStartedActivity.component!!.className)
    }

    @Test
    fun versionBelowServerMinimumStopsAtVersionNotSupported() {
        Phone.setUp()
        val minimum = Phone.server.minimumVersion
        Phone.server.minimumVersion = "999.0.0.0"
        try {
            val launcher = Robolectric.buildActivity(LauncherAct::class.java).setup().get()
            Phone.waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertEquals("Version Not Supported", shadowOf(dialog).title)
            assertEquals("Install", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
            // With no visible negative button, the user has no way to skip the update.
            assertNotEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
            // No registration and no main screen follow while the launcher waits.
            val until = System.currentTimeMillis() + 1000
            // Waits a full second so that any registration or later start would have had time to
            // appear before the null check.
            Phone.waitUntil { System.currentTimeMillis() > until }
            assertNull(shadowOf(launcher.application).peekNextStartedActivity())
        } finally {
            Phone.server.minimumVersion = minimum
        }
    }

    @Test
    fun deniedRequiredPermissionOffersCloseAppOrSettings() {
        // Every usual permission is granted except READ_PHONE_STATE, so the launcher must ask for
        // that one alone.
        Phone.setUp(grant = Phone.GRANTED.filter { it != Manifest.permission.READ_PHONE_STATE }.toTypedArray())
        val launcher = Robolectric.buildActivity(LauncherAct::class.java).setup().get()
        Phone.waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        // Clicking the first dialog's negative button is what leads to the system permission
        // request checked next.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        Phone.waitUntil { shadowOf(launcher).lastRequestedPermission != null }
        val request = shadowOf(launcher).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_PHONE_STATE), request.requestedPermissions.toList())

        // The user denies it.
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Required Permissions", shadowOf(dialog).title)
        assertEquals("Close App", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
        assertEquals("Settings", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Phone.waitUntil { launcher.isFinishing }
        // nextStartedActivity removes each intent it returns. The sequence therefore drains every
        // started activity and ends at the first null.
        val started = generateSequence { shadowOf(launcher.application).nextStartedActivity }
        assertTrue(started.none { it.component?.className == MainActivity::class.java.name })
    }
}
