/*
 * Hosts the training screen and picks one of two toolbar setups from the launching intent's
 * initial-install flag. When the flag is false, onCreate wires up a navigation drawer that the
 * toolbar's home button opens. When it is true, the drawer setup is skipped and the options menu
 * gains a skip action; confirming it in a dialog finishes the activity. The flag is read in
 * onCreate, and the framework builds the options menu after that, so onCreateOptionsMenu and
 * onOptionsItemSelected both see the value set there.
 */
package com.melmeza.livewire.features.trainingmode

import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.melmeza.livewire.R
import com.melmeza.livewire.features.trainingmode.models.CallConnectionInformation
import com.google.android.material.navigation.NavigationView

import javax.inject.Inject

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class TrainingActivity : AppCompatActivity(), KodeinAware {

    /**
     * The Kodein container comes from the application context, so the `by instance()` lookups
     * resolve against application-level bindings.
     */
    override val kodein: Kodein by kodein { this@TrainingActivity.applicationContext }
    val trainingConceptRepository: TrainingConceptRepository by instance()
    /**
     * Stays false unless the launching intent carries EXTRA_INITIAL_INSTALL set to true; it
     * decides whether the drawer or the skip menu is shown.
     */
    private var isInitialInstall: Boolean = false

    private var callInfo: CallConnectionInformation? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Intent extra keys; callers must use these exact names for the flag and the call information
     * to be recognised.
     */
    companion object {
        const val EXTRA_INITIAL_INSTALL = "INITIAL_INSTALL"
        const val EXTRA_CALL_INFO = "CALL_INFO"
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_training)

        val toolbar = findViewById<Toolbar>(R.id.header_livewire_toolbar)
        setSupportActionBar(toolbar)

        val toolbarTitle = findViewById<AppCompatTextView>(R.id.header_livewire_toolbar_title_text)
        toolbarTitle?.let {
            it.text = "Training"
        }

        // The hasExtra guard keeps the default false when the extra is missing, and
        // getBooleanExtra also falls back to false.
        if (intent.hasExtra(EXTRA_INITIAL_INSTALL)) {
            isInitialInstall = intent.getBooleanExtra(EXTRA_INITIAL_INSTALL, false)
        }

        // An initial install hides the home/up button, so the drawer-opening path in
        // onOptionsItemSelected is never offered in that mode.
        if (isInitialInstall) {
            supportActionBar?.run {
                setDisplayShowTitleEnabled(false)
                setDisplayHomeAsUpEnabled(false)
            }
        } else {
            initializeNavDrawer()
        }
    }

    /**
     * Turns the toolbar home button into a menu icon and registers listeners on the navigation
     * view and drawer layout; onOptionsItemSelected relies on this to open the drawer.
     */
    private fun initializeNavDrawer() {
        //adding nav drawer stuff
        supportActionBar?.run {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp)
        }

        // Tapping an item marks it checked and closes the drawer; returning true lets the
        // NavigationView show it as selected, and onDrawerClosed reads that checked state
        // afterwards.
        findViewById<NavigationView>(R.id.activity_training_nav_view)
            .setNavigationItemSelectedListener { navItem ->
                navItem.isChecked = true
                // close drawer when item is tapped
                val trainingDrawerLayout =
                    findViewById<DrawerLayout>(R.id.activity_training_drawer_layout)
                trainingDrawerLayout?.closeDrawers()
                true

            }

        findViewById<DrawerLayout>(R.id.activity_training_drawer_layout)
            ?.addDrawerListener(object : DrawerLayout.DrawerListener {
                override fun onDrawerOpened(drawerView: View) {
                    return
                }

                override fun onDrawerStateChanged(newState: Int) {
                    return
                }

                // Once the drawer has closed, the checked item is looked up and its check is then
                // cleared, so the same item tapped on the next opening counts as a new selection.
                override fun onDrawerClosed(drawerView: View) {
                    val navView = findViewById<NavigationView>(R.id.activity_training_nav_view)
                    navView?.checkedItem?.run {
                        if (isChecked) {
                            when (itemId) {
                                R.id.nav_drawer_home -> Unit
                                R.id.nav_drawer_support -> Unit
                            }

                            isChecked = false
                        }
                    }
                }

                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                    return
                }
            })
    }

    /**
     * The skip button's menu is inflated only for an initial install; otherwise only what super
     * adds appears.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (isInitialInstall) {
            menuInflater?.inflate(R.menu.training_actionbar_menu, menu)
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when {
            // The home icon, shown as the menu indicator set in initializeNavDrawer, opens the
            // drawer from the start edge, which is the left side in left-to-right layouts.
            item?.itemId == android.R.id.home -> {
                val drawerLayout = findViewById<DrawerLayout>(R.id.activity_training_drawer_layout)
                drawerLayout.openDrawer(GravityCompat.START)
                return true
            }
            // The skip item is consumed (returns true) even when no dialog appears; the dialog,
            // and finishing on Continue, happen only for an initial install whose intent also has
            // EXTRA_CALL_INFO.
            item?.itemId == R.id.training_actionbar_menu_skip_btn -> {
                //do skip stuff, need a dialog/popup to ask if should continue
                if (isInitialInstall && intent.hasExtra(EXTRA_CALL_INFO)) {
                    createDialog("Skipping will take you into the session. You can return here anytime by pressing Menu button on home screen.") {
                        finish()
                    }
                }
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds and shows a cancelable two-button dialog; only Continue runs positiveBtnAction, while
     * Stay or a back press just dismisses it.
     */
    private fun createDialog(
        message: String,
        positiveBtnAction: () -> Unit
    ) {
        with(AlertDialog.Builder(this@TrainingActivity)) {
            setMessage(message)
            setPositiveButton("Continue") { dialog: DialogInterface?, id: Int ->
                positiveBtnAction()
            }
            setNegativeButton("Stay") { dialog: DialogInterface, id: Int -> dialog.cancel() }
            setCancelable(true)
            create()
            show()
        }
    }
}
