package com.melmeza.livewire.features.speakerphone

import android.content.Context

/**
 * Routes call audio between the speaker, a wired headset and Bluetooth.
 */
interface SpeakerphoneHandler{


    fun setAudioFocus(setFocus:Boolean)
    /**
     * Figures out what type of audio device is connected to the phone and sets speaker
     * mode accordingly.
     */
    fun handleAudioSource()

    fun toggleSpeakerPhone(turnOn: Boolean)

    fun bluetoothStateUpdateReceived(isConnected: Boolean)

    /**
     * A headSetState of 1 means plugged in, -1 means unknown.
     */
    fun headsetStateUpdateReceived(isConnected: Boolean, headSetState: Int)

    fun registerReceivers(context: Context)

    fun unregisterReceivers(context: Context)
}
