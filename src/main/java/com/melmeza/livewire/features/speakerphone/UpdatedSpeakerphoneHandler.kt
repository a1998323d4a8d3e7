/*
 * Routes call audio between the phone speaker, a wired headset and bluetooth, and keeps the saved
 * speakerphone preference in step with what the user chooses. The two state-update methods turn
 * the speaker off when a device connects and back on when it leaves, but only if the preference is
 * enabled. Every switch goes through turnOnOffSpeakerPhone, which may write the preference, raises
 * call volume to its maximum when turning on, and takes or releases audio focus along with
 * communication mode. handleAudioSource reads the current route and sets the flag that stops
 * toggleSpeakerPhone from saving the user's choice while an external device is in use.
 */
package com.melmeza.livewire.features.speakerphone

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.util.Log

import arrow.core.getOrElse
import arrow.core.toOption

import com.melmeza.livewire.app.LiveWireApp
import com.melmeza.livewire.features.preferences.PreferenceRepository

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

/**
 * This class is responsible for doing everything related to the
 * speakerphone audio based stuff. This includes turning on and off
 * the physical device speakerphone. It also detect bluetooth/headset
 * connections so we can setup audio routing for those.
 */
object UpdatedSpeakerphoneHandler : SpeakerphoneHandler, KodeinAware {
    private val preferenceRepository: PreferenceRepository by instance()
    private val mAudioManager: AudioManager = LiveWireApp.appContext!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val bluetoothReceiver: BluetoothReceiver by instance()
    private val mHeadsetIntentReceiver: HeadsetReceiver by instance()
    /**
     * Set true by handleAudioSource while a headset or bluetooth is the route; then
     * toggleSpeakerPhone switches the speaker without saving the preference.
     */
    private var mDontChangeSpeakphonePrefs = false
    private val AUDIO_ATTRIBUTES: AudioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .build()
    private val AUDIO_FOCUS_REQUEST = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(AUDIO_ATTRIBUTES).build()
    /**
     * Lets repeated connect or disconnect updates act only once, on the change; the audioType
     * getter also sets it when it sees bluetooth.
     */
    private var mLastBTConnected = false
    private var savedAudioMode = -1
    /**
     * Holds -1 until the first headset update; the audioType getter sets it to 1 when a wired
     * headset is on.
     */
    private var mLastHeadsetState = -1
    override val kodein: Kodein by lazy {
        (LiveWireApp.appContext as KodeinAware).kodein
    }

    override fun toggleSpeakerPhone(turnOn: Boolean) {
        turnOnOffSpeakerPhone(turnOn, !mDontChangeSpeakphonePrefs)
    }

    /**
     * For example, two connected updates in a row turn the speaker off once; the later disconnect
     * turns it back on only when the preference is enabled, so that call rewrites nothing.
     */
    override fun bluetoothStateUpdateReceived(isConnected: Boolean) {
        if (isConnected) {
            if (!mLastBTConnected) {
                turnOnOffSpeakerPhone(turnOn = false, updatePref = false)
                mLastBTConnected = true
            }
        } else {
            if (mLastBTConnected) {
                if (preferenceRepository.speakerphoneFeatureEnabled) {
                    turnOnOffSpeakerPhone(turnOn = true, updatePref = true)
                }
                mLastBTConnected = false
            }
        }
    }

    override fun headsetStateUpdateReceived(isConnected: Boolean, headSetState: Int) {
        if (isConnected) {
            // The first update after start still has -1 here and leaves the speaker alone.
            if (mLastHeadsetState != -1) {
                turnOnOffSpeakerPhone(turnOn = false, updatePref = false)
            }
        } else {
            // Only a previously recorded state of 1 brings the speaker back, so a disconnect after
            // an already unplugged state does nothing.
            if (mLastHeadsetState == 1 && preferenceRepository.speakerphoneFeatureEnabled) {
                turnOnOffSpeakerPhone(turnOn = true, updatePref = true)
            }
        }
        // Stored on every update, whichever branch ran.
        mLastHeadsetState = headSetState
    }

    override fun registerReceivers(context: Context) {
        // One receiver instance is registered under three filters, so the single
        // unregisterReceiver call for it in unregisterReceivers removes all three.
        var intentFilter = IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED)
        context.registerReceiver(bluetoothReceiver, intentFilter)
        intentFilter = IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        context.registerReceiver(bluetoothReceiver, intentFilter)
        intentFilter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        context.registerReceiver(bluetoothReceiver, intentFilter)
        //Headset receiver
        intentFilter = IntentFilter(AudioManager.ACTION_HEADSET_PLUG)
        context.registerReceiver(mHeadsetIntentReceiver, intentFilter)
    }

    override fun unregisterReceivers(context: Context) {
        context.unregisterReceiver(bluetoothReceiver)
        context.unregisterReceiver(mHeadsetIntentReceiver)
    }

    private fun turnOnOffSpeakerPhone(turnOn: Boolean, updatePref: Boolean) {
        val thread = Thread.currentThread()
        Log.d("Pulse", "Speakerphone: " + thread.name)
        if (updatePref) {
            val speakerphoneFeatureEnabled = preferenceRepository.speakerphoneFeatureEnabled
            //Only write to prefs if we are changing state
            if (speakerphoneFeatureEnabled != turnOn) {
                preferenceRepository.speakerphoneFeatureEnabled = turnOn
            }
        }
        // Flag 0 sets the volume without showing volume UI.
        if (turnOn) {
            mAudioManager.setStreamVolume(
                    AudioManager.STREAM_VOICE_CALL, mAudioManager.getStreamMaxVolume(
                    AudioManager.STREAM_VOICE_CALL), 0)
        }
        // Focus and communication mode change before the speaker route is switched, in both
        // directions.
        setAudioFocus(turnOn)
        mAudioManager.setSpeakerphoneOn(turnOn)
    }

    override fun setAudioFocus(setFocus: Boolean) {
        handleAudioFocus(setFocus)
    }

    private fun handleAudioFocus(setFocus: Boolean) {
        if (setFocus) {
            // The mode from before the call is kept so that releasing focus restores it; a repeated
            // request finds communication mode and keeps it. Until the first request it holds -1.
            if (mAudioManager.mode != AudioManager.MODE_IN_COMMUNICATION) savedAudioMode = mAudioManager.mode
            mAudioManager.requestAudioFocus(AUDIO_FOCUS_REQUEST)
            mAudioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        } else {
            // Restores the mode saved by the last request; if focus is released before any
            // request, the initial -1 is what gets written.
            mAudioManager.mode = savedAudioMode
            mAudioManager.abandonAudioFocusRequest(AUDIO_FOCUS_REQUEST)
        }
    }

    override fun handleAudioSource() {
        // Focus is dropped first; turning the speaker on below requests it again, so only the
        // speaker-on path ends holding focus.
        setAudioFocus(false)
        val audioType = audioType
        if (audioType == AudioType.BLUETOOTH || audioType == AudioType.HEADSET) {
            mDontChangeSpeakphonePrefs = true
            turnOnOffSpeakerPhone(false, false)
        } else { //Restore what the user had before
            mDontChangeSpeakphonePrefs = false
            if (preferenceRepository.speakerphoneFeatureEnabled) {
                // turnOn matches the stored preference here, so the preference check writes
                // nothing; only the speaker, volume and focus are applied.
                turnOnOffSpeakerPhone(true, true)
            } else {
                turnOnOffSpeakerPhone(false, true)
            }
        }
    }

    /**
     * Reading this has side effects: it updates mLastHeadsetState or mLastBTConnected, and a wired
     * headset is checked before bluetooth.
     */
    private val audioType: AudioType
        get() {
            val audioType: AudioType
            val isHeadsetOn = mAudioManager.isWiredHeadsetOn
            if (isHeadsetOn) {
                mLastHeadsetState = 1
                audioType = AudioType.HEADSET
            } else if (isBluetooth) {
                mLastBTConnected = true
                audioType = AudioType.BLUETOOTH
            } else {
                audioType = if (mAudioManager.isSpeakerphoneOn) AudioType.SPEAKERPHONE else AudioType.PHONE
            }
            return audioType
        }

    @get:SuppressLint("MissingPermission")
    private val isBluetooth: Boolean
        get() {
            // Without a default adapter, bluetooth counts as off
            val state = BluetoothAdapter.getDefaultAdapter().toOption()
                    .map { it.state }
                    .getOrElse { BluetoothAdapter.STATE_OFF }
            // Bluetooth counts only when the adapter reports on or connected and audio is actually
            // routed over A2DP.
            return (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_CONNECTED) && mAudioManager.isBluetoothA2dpOn
        }
}
