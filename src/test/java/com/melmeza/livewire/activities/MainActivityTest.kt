/*
 * Checks that MainActivity starts on the splash destination of its nav host and that the toolbar's
 * first image button opens the drawer once navigation is enabled. The activity is only created
 * before the fragment listener is registered. It is started and resumed after that, so the
 * callback still catches the splash fragment's view being created.
 */
package com.melmeza.livewire.activities

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.core.view.children
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.findNavController
import com.melmeza.livewire.R
import com.melmeza.livewire.features.splash.SplashFragment
import com.melmeza.livewire.support.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun navHostShowsSplashAndDrawerOpensFromToolbar() {
        Phone.setUp()
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        val main = controller.get()
        // This is asserted after create() alone: the nav controller already reports the splash
        // destination before the activity is started.
        assertEquals(R.id.splashFragment, main.findNavController(R.id.nav_host_fragment).currentDestination!!.id)
        val shown = mutableListOf<Fragment>()
        // The callback goes on the nav host's child fragment manager, where destination fragments
        // live. False limits it to that manager and leaves out nested child managers.
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
            .registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, state: Bundle?) {
                    shown += f
                }
            }, false)
        controller.start().resume().visible()
        assertTrue(shown.first() is SplashFragment)

        // What the first screen with the toolbar does (login: toggleFullScreen(false)).
        main.enableNavigation()
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
        // The first ImageButton child of the toolbar is taken as the button that toggles the
        // drawer.
        toolbar.children.filterIsInstance<ImageButton>().first().performClick()
        val drawer = main.findViewById<DrawerLayout>(R.id.mainDrawerLayout)
        // The phone's frames run the drawer's slide; here the test runs them.
        Phone.waitUntil { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) }
    }
}
