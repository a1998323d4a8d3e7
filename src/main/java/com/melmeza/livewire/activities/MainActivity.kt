/*
 * Hosts the app's navigation shell. onCreate installs the toolbar, keeps the side drawer locked
 * closed and starts a check for another installed app version, notifying the user when one is
 * found. Drawer and action-bar navigation are wired lazily: enableNavigation runs setupNavigation
 * once, and toggleFullScreen(false) calls it. appBarConfiguration exists only after that call, so
 * onSupportNavigateUp must not run before navigation is enabled.
 */
package com.melmeza.livewire.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupActionBarWithNavController

import com.melmeza.livewire.R
import com.melmeza.livewire.features.versioncheck.VersionCheck
import com.google.android.material.navigation.NavigationView

class MainActivity : AppCompatActivity() {
    /**
     * Guards setupNavigation so the controller and listeners are attached once, however often
     * enableNavigation or toggleFullScreen(false) is called.
     */
    private var navigationEnabled: Boolean = false
    /**
     * The action bar shows no up arrow on these destinations, and navigateUp does not pop back
     * from them.
     */
    private val topLevelDestinations = setOf(
        R.id.splashFragment,
        R.id.loginFragment,
        R.id.userDataDisclosureFragment
    )
    /**
     * Assigned only in setupNavigation; reading it earlier throws, because the lateinit property
     * is unset.
     */
    lateinit var appBarConfiguration: AppBarConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        findViewById<DrawerLayout>(R.id.mainDrawerLayout)
            .setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // Subscribed here without a scheduler, so the result arrives on the main thread.
        VersionCheck.checkIfEnterpriseVersionOfAppInstalled(packageManager).subscribe { installed ->
            if (installed) VersionCheck.notifyUserEnterpriseVersionOfAppInstalled(this)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        return NavigationUI.navigateUp(navController, appBarConfiguration)
    }

    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(R.id.mainDrawerLayout)
                .isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.mainDrawerLayout).closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    private fun setupNavigation() {
        val navController = findNavController(R.id.nav_host_fragment)
        // The fallback returning false makes navigateUp report unhandled whenever the controller
        // itself cannot go up.
        appBarConfiguration = AppBarConfiguration.Builder(topLevelDestinations)
            .setDrawerLayout(findViewById(R.id.mainDrawerLayout))
            .setFallbackOnNavigateUpListener { false }
            .build()
        setupActionBarWithNavController(navController, appBarConfiguration)

        findViewById<NavigationView>(R.id.navigationView).setNavigationItemSelectedListener(
            object : NavigationView.OnNavigationItemSelectedListener {
                // Returning true tells NavigationView that the selection was handled, so the item
                // stays checked.
                override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
                    menuItem.isChecked = true
                    findViewById<DrawerLayout>(R.id.mainDrawerLayout).closeDrawers()

                    return true
                }
            }
        )
        // Sets the view's item-selected listener to navigate to the destination whose id matches
        // the menu item, and keeps the checked item in step with the current destination.
        NavigationUI.setupWithNavController(
            findViewById<NavigationView>(R.id.navigationView),
            navController
        )
    }

    /**
     * Show/Hide the toolbar and make the view fullscreen or regular.
     *
     * @param isFullScreen true to hide the toolbar and lay out without window limits
     */
    fun toggleFullScreen(isFullScreen:Boolean) {
        if (isFullScreen) {
            this@MainActivity.findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE

            val wrapper = ContextThemeWrapper(this, R.style.LauncherTheme)
            // setTo copies the wrapper's resolved theme onto this activity's theme, so later style
            // lookups resolve against LauncherTheme.
            this@MainActivity.theme.setTo(wrapper.theme)

            // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen edges; the else branch
            // clears it before restoring the toolbar.
            this@MainActivity.window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        } else {
            this@MainActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

            this@MainActivity.findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
            val wrapper = ContextThemeWrapper(this, R.style.AppTheme)
            this@MainActivity.theme.setTo(wrapper.theme)
            // The toolbar shows from here on, so the drawer can open from it.
            enableNavigation()
        }
    }

    /**
     * Setup the Navigation UI Elements
     */
    fun enableNavigation() {
        if (!navigationEnabled) {
            setupNavigation()
            navigationEnabled = true
        }
    }
}
