package com.melmeza.clibrary.activities

import com.melmeza.livewire.activities.MainActivity
import com.melmeza.livewire.support.Phone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LauncherActTest {
    @Test
    fun appStartsAndLauncherReachesMainActivity() {
        Phone.setUp()
        val launcher = Robolectric.buildActivity(LauncherAct::class.java).setup().get()
        val app = shadowOf(launcher.application)
        Phone.waitUntil { app.peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, app.nextStartedActivity.component!!.className)
    }
}
