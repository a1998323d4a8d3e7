/*
 * Backs the contact support layout's call and email actions. On construction it loads the last
 * transmitter name and number and a device identifier on the IO dispatcher. These fields feed the
 * lazily built email body, together with build and carrier details. Calling opens the dialer with
 * the support number only on devices with telephony, while emailing opens a mailto intent
 * prefilled with subject and body.
 */
package com.melmeza.livewire.features.contactsupport.ui.contactsupport

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.view.View
import androidx.lifecycle.AndroidViewModel
import com.melmeza.clibrary.helpers.DeviceHlpr
import com.melmeza.livewire.app.LiveWireApp
import com.melmeza.livewire.app.LiveWireAppHlpr
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ContactSupportViewModel(application: Application) : AndroidViewModel(application) {
    private val coroutineJob = Job()
    private val coroutineName = CoroutineName("ContactSupportVM")
    private val defaultDispatcher = Dispatchers.IO
    /**
     * The scope combines the IO dispatcher, a parent Job and a name, so every launch here runs off
     * the main thread as a child of coroutineJob.
     */
    private val scope = CoroutineScope(defaultDispatcher + coroutineJob + coroutineName)

    private var lastTransmitterName : String? = null
    private var lastTransmitterNumber : String? = null
    private var deviceId : String? = null

    init {
        fetchSupportInfo()
    }

    /**
     * Writes the three fields from a background thread and nothing waits for it. If the body is
     * built before the fetch finishes, those reads see null and fall back to DEFAULT_VALUE.
     */
    private fun fetchSupportInfo() {
        scope.launch {
            val liveWireAppHlpr = LiveWireAppHlpr.getInstance() as LiveWireAppHlpr
            this@ContactSupportViewModel.lastTransmitterNumber = liveWireAppHlpr.lastBugPhoneNumberDisplay
            this@ContactSupportViewModel.lastTransmitterName = liveWireAppHlpr.lastName
            this@ContactSupportViewModel.deviceId = DeviceHlpr.getInstance().deviceIdentifier
        }
    }

    /**
     * Returns the SIM operator name, or an empty string when the service lookup or the read
     * throws.
     */
    private fun getCarrierInfo(): String {
        var carrier = ""
        try {
            val manager = getApplication<LiveWireApp>().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            carrier = manager?.simOperatorName ?: carrier
        } catch (e : Exception) {}

        return carrier
    }

    private val defaultEmailBody: String by lazy {
        """|Hello Northwind Support,
            |
            |I need assistance with...
            |[Insert reason here]
|
|
|
|---Auto-Generated Information---
            |LiveWire Version: Android v7.2.1
            |Phone OS Version: ${Build.VERSION.RELEASE ?: ""}
            |Phone Type: ${Build.MANUFACTURER ?: ""}
            |Phone Model: ${Build.MODEL ?: ""}
            |Carrier: ${getCarrierInfo()}
            |Last Transmitter Name: ${lastTransmitterName ?: DEFAULT_VALUE}
            |Last Transmitter Number: ${lastTransmitterNumber ?: DEFAULT_VALUE}
            |DeviceId: ${deviceId ?: DEFAULT_VALUE}
      """.trimMargin()
    }

    fun onCallSupportClicked(view : View) {
        view.context?.let { context ->
            if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                val callSupportIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$SUPPORT_NUMBER"))
                context.startActivity(callSupportIntent)
            }
        }
    }

    fun onEmailSupportClicked(view : View) {
        view.context?.let { context ->
            val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$SUPPORT_EMAIL"))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, DEFAULT_EMAIL_SUBJECT)
            emailIntent.putExtra(Intent.EXTRA_TEXT, defaultEmailBody)

            context.startActivity(emailIntent)
        }
    }

    companion object {
        private const val SUPPORT_EMAIL = "support@northwind.example"
        private const val SUPPORT_NUMBER = "+15555550100"
        private const val DEFAULT_EMAIL_SUBJECT = "Request Support on LiveWire Android"
        private const val DEFAULT_VALUE = " [No Data]"
    }
}
