package com.melmeza.livewire.features.speakerphone

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.melmeza.livewire.app.LiveWireApp
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

/**
 * Receives the Intent informing when the headset has been connected
 */
class HeadsetReceiver : BroadcastReceiver(), KodeinAware {
    /**
     * Resolved on first use, so the app context must be set before a broadcast.
     */
    override val kodein by lazy { (LiveWireApp.appContext as KodeinAware).kodein }
    private val speakerPhoneHandler: SpeakerphoneHandler by instance()

    override fun onReceive(context: Context, intent: Intent) {
        // Audio focus is released even for unrelated broadcasts.
        speakerPhoneHandler.setAudioFocus(false)

        val action: String? = intent.action
        if (action != null && action == Intent.ACTION_HEADSET_PLUG) {
            // A missing "state" extra yields -1 and counts as unplugged; only 1 means plugged.
            val state: Int = intent.getIntExtra("state", -1)
            if (state == 1) {
                speakerPhoneHandler.headsetStateUpdateReceived(true, state)
            } else {
                speakerPhoneHandler.headsetStateUpdateReceived(false, state)
            }
        }
    }
}
