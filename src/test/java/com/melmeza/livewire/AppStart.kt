package com.melmeza.livewire

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import com.melmeza.clibrary.activities.LauncherAct
import com.melmeza.livewire.activities.MainActivity
import com.melmeza.livewire.support.Phone
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The README's start command, not a test (surefire leaves it out unless named with -Dtest=AppStart):
 * starts the stub server, starts LauncherAct under Robolectric as the phone would (Play services
 * installed, the permissions the user grants), lets it run through MainActivity and splash (accepting
 * the user data disclosure if it shows) to the login screen, and saves a PNG of each screen it passes
 * under target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    private val screens = File("target/screens")
    private var count = 0

    @Test
    fun startToLogin() {
        screens.deleteRecursively()
        screens.mkdirs()
        Phone.setUp()

        val launcher = Robolectric.buildActivity(LauncherAct::class.java).setup()
        shot(launcher.get(), "launcher")
        val app = shadowOf(launcher.get().application)
        Phone.waitUntil(60_000) { app.peekNextStartedActivity() != null || tapDialog() }
        Phone.waitUntil(60_000) { app.peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, app.nextStartedActivity).setup()
        launcher.pause().stop()
        val act = main.get()
        val nav = act.findNavController(R.id.nav_host_fragment)

        var shown = 0
        Phone.waitUntil(120_000) {
            val dest = nav.currentDestination!!
            if (dest.id != shown) {
                shown = dest.id
                shot(act, act.resources.getResourceEntryName(dest.id).removeSuffix("Fragment"))
                if (dest.id == R.id.userDataDisclosureFragment) {
                    findButton(act.window.decorView, act.getString(R.string.user_data_disclosure_accept))!!.performClick()
                }
            }
            tapDialog()
            dest.id == R.id.loginFragment
        }
        println("AppStart: ${count} screens in ${screens.absolutePath}")
    }

    /** Shoots and answers a dialog the way the user would (its positive button); false if none. */
    private fun tapDialog(): Boolean {
        val dialog: Dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: return false
        save(dialog.window!!.decorView, "dialog")
        when (dialog) {
            is android.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            is AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            else -> dialog.dismiss()
        }
        return true
    }

    private fun findButton(view: View, text: String): Button? = when {
        view is Button && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findButton(view.getChildAt(it), text) }
        else -> null
    }

    private fun shot(act: Activity, name: String) = save(act.window.decorView, name)

    /** Draws the view, as laid out on the screen, into a PNG. */
    private fun save(view: View, name: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(screens, "%02d-%s.png".format(++count, name))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("AppStart: saved ${file.path}")
    }
}
