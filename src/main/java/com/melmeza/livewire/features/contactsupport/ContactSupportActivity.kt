/*
 * Hosts the contact support screen. On first creation it places a ContactSupportFragment in the
 * container, then sets up the custom toolbar, a navigation drawer and the home button. The home
 * button shows a menu icon instead of an up arrow, so tapping it opens the drawer from the start
 * edge rather than navigating back.
 */
package com.melmeza.livewire.features.contactsupport

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.melmeza.livewire.R
import com.melmeza.livewire.features.contactsupport.ui.contactsupport.ContactSupportFragment
import com.google.android.material.navigation.NavigationView

class ContactSupportActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.contact_support_activity)
        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the existing fragment and a new instance would replace it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.contact_support_activity_container, ContactSupportFragment.newInstance())
                .commitNow()
        }
        val toolbar = findViewById<Toolbar>(R.id.header_livewire_toolbar)
        setSupportActionBar(toolbar)
        findViewById<AppCompatTextView>(R.id.header_livewire_toolbar_title_text)?.let {t ->
            t.text = "Contact Support"
        }
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp)
        }
        // Selecting an item only checks it and closes the drawer; no navigation happens here.
        findViewById<NavigationView>(R.id.contact_support_activity_nav_view).setNavigationItemSelectedListener { menuItem ->
            menuItem.isChecked = true
            findViewById<DrawerLayout>(R.id.contact_support_activity_drawer_layout)?.closeDrawers()
            true
        }

        findViewById<DrawerLayout>(R.id.contact_support_activity_drawer_layout).addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            override fun onDrawerClosed(drawerView: View) {
            }

            override fun onDrawerOpened(drawerView: View) {
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when(item?.itemId) {
            // android.R.id.home is the toolbar's home button, and here it opens the drawer; all
            // other items go to the default handling.
            android.R.id.home -> {
                findViewById<DrawerLayout>(R.id.contact_support_activity_drawer_layout).openDrawer(GravityCompat.START)
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }
}
