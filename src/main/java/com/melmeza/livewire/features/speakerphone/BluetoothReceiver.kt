package com.melmeza.livewire.features.speakerphone

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.melmeza.livewire.app.LiveWireApp
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class BluetoothReceiver : BroadcastReceiver(), KodeinAware {
    /**
     * Resolved on first use, so the app context must be set before a broadcast.
     */
    override val kodein by lazy { (LiveWireApp.appContext as KodeinAware).kodein }
    private val speakerPhoneHandler: SpeakerphoneHandler by instance()

    override fun onReceive(context: Context, intent: Intent) {
        // Audio focus is released before every route update.
        speakerPhoneHandler.setAudioFocus(false)

        val action = intent.action
        val status = BluetoothAdapter.getDefaultAdapter().state

        // Bluetooth counts as connected only when a device links while the adapter is on; any
        // other broadcast reports false.
        if (BluetoothDevice.ACTION_ACL_CONNECTED == action
            && status == BluetoothAdapter.STATE_ON
        ) {
            speakerPhoneHandler.bluetoothStateUpdateReceived(true)
        } else {
            speakerPhoneHandler.bluetoothStateUpdateReceived(false)
        }

    }
}
