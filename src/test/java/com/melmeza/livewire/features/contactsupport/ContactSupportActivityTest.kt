package com.melmeza.livewire.features.contactsupport

import android.content.Intent
import android.content.pm.PackageManager
import com.google.android.material.navigation.NavigationView
import com.melmeza.livewire.R
import com.melmeza.livewire.activities.MainActivity
import com.melmeza.livewire.support.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContactSupportActivityTest {
    @Test
    fun drawerOpensContactSupportWhichDialsAndMailsTheGeneratedBody() {
        Phone.setUp()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.enableNavigation() // as the login screen does
        // performIdentifierAction runs the menu item as a tap would. The resulting intent is then
        // taken from the shadow application.
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.contactSupportActivity, 0)
        val app = shadowOf(main.application)
        val started = app.nextStartedActivity
        assertEquals(ContactSupportActivity::class.java.name, started.component!!.className)

        // Telephony is reported as present before the support activity is built, so the activity
        // starts on a phone-capable device.
        shadowOf(main.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        val support = Robolectric.buildActivity(ContactSupportActivity::class.java, started).setup().get()
        Phone.waitUntil { true }
        support.findViewById<android.view.View>(R.id.message).performClick()
        val dial = app.nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+15555550100", dial.dataString)

        support.findViewById<android.view.View>(R.id.appCompatButton).performClick()
        val mail = app.nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:support@northwind.example", mail.dataString)
        assertEquals("Request Support on LiveWire Android", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(body, body.startsWith("Hello Northwind Support,"))
        assertTrue(body, body.contains("---Auto-Generated Information---\nLiveWire Version: Android v7.2.1\n"))
        assertTrue(body, body.contains("\nDeviceId: "))
    }
}
