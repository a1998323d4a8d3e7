package com.melmeza.livewire.features.speakerphone

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import arrow.core.getOrElse
import arrow.core.toOption
import com.melmeza.livewire.app.LiveWireApp
import com.melmeza.livewire.features.preferences.PreferenceRepository
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

object LegacySpeakerphoneHandler: SpeakerphoneHandler, KodeinAware{

    //Audio control
    private val mAudioManager: AudioManager =
        LiveWireApp.appContext!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Mode written back when focus is abandoned. It is saved when focus is requested from a mode
     * other than communication, so a second request keeps the mode from before the first.
     */
    private var savedAudioMode = -1

    // Preferences
    private var mDontChangeSpeakphonePrefs: Boolean = false

    private val preferenceRepository: PreferenceRepository by instance()
    private val bluetoothReceiver:BluetoothReceiver by instance()
    private val mHeadsetIntentReceiver:HeadsetReceiver by instance()

    // Vars used to keep track of the BT state
    private var mLastBTConnected = false

    // Var used to keep track of the headset state
    private var mLastHeadsetState = -1

    /**
     * Lazy, so injected members resolve on first use. By then the app context must implement
     * KodeinAware.
     */
    override val kodein: Kodein by lazy { (LiveWireApp.appContext as KodeinAware).kodein }

    override fun toggleSpeakerPhone(turnOn: Boolean) {
        // The preference is saved only when the last handleAudioSource found neither Bluetooth nor
        // a wired headset.
        turnOnOffSpeakerPhone(turnOn, !mDontChangeSpeakphonePrefs)
    }

    /**
     * Acts only on a change from mLastBTConnected, so repeated broadcasts of the same state do
     * nothing.
     */
    override fun bluetoothStateUpdateReceived(isConnected: Boolean) {
        if (isConnected) {
            // Shut off speaker phone when connecting to BT
            if (!mLastBTConnected) {
                // The preference is not changed, so the stored choice can be reapplied on
                // disconnect.
                turnOnOffSpeakerPhone(false, false)
                mLastBTConnected = true
            }
        } else {
            // BT Disconnected, turn speaker phone on if its supported
            if (mLastBTConnected) {
                if (preferenceRepository.speakerphoneFeatureEnabled) {
                    turnOnOffSpeakerPhone(true, true)
                }
                mLastBTConnected = false
            }
        }
    }

    /**
     * A state of -1 means unknown, so a first "connected" report does not turn the speaker off. A
     * disconnect is acted on only after a state of 1.
     */
    override fun headsetStateUpdateReceived(isConnected: Boolean, headSetState: Int) {
        if (isConnected) {
            // Shut off speaker phone when connecting to headset
            if (mLastHeadsetState != -1) {
                turnOnOffSpeakerPhone(false, false)
            }
        } else {
            // Headset Disconnected, turn speaker phone on if its supported
            if (mLastHeadsetState == 1) {
                if (preferenceRepository.speakerphoneFeatureEnabled) {
                    turnOnOffSpeakerPhone(true, true)
                }
            }
        }
        // Stored after handling, so the checks above compare against the previous state.
        mLastHeadsetState = headSetState
    }

    /**
     * One receiver registered under several filters listens to all of them. One unregisterReceiver
     * call removes every registration.
     */
    override fun registerReceivers(context: Context) {
        var filter = IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED)
        context.registerReceiver(bluetoothReceiver, filter)

        filter = IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        context.registerReceiver(bluetoothReceiver, filter)

        filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        context.registerReceiver(bluetoothReceiver, filter)

        filter = IntentFilter(Intent.ACTION_HEADSET_PLUG)
        context.registerReceiver(mHeadsetIntentReceiver, filter)
    }


    override fun unregisterReceivers(context: Context) {
        // Unregister our receivers
        context.unregisterReceiver(bluetoothReceiver)
        context.unregisterReceiver(mHeadsetIntentReceiver)
    }


    private fun turnOnOffSpeakerPhone(turnOnSpeakerPhone: Boolean, setPref: Boolean) {
        // The preference is written only when it differs from the requested state.
        if (setPref && preferenceRepository.speakerphoneFeatureEnabled != turnOnSpeakerPhone) {
            // If the user requested this change or we're forcing it to change, then save it
            // to SharedPreferences
            preferenceRepository.speakerphoneFeatureEnabled = turnOnSpeakerPhone
        }

        // Flags of 0 change the volume without showing volume UI.
        if (turnOnSpeakerPhone) {
            // Set the max voice call volume when turning on speaker mode so that its not quiet
            mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                    mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0)
        }

        // Turn on or off speaker phone
        setAudioFocus(turnOnSpeakerPhone)
        // Turning off also abandons focus and restores savedAudioMode.
        mAudioManager.isSpeakerphoneOn = turnOnSpeakerPhone
    }

    override fun setAudioFocus(setFocus: Boolean) {
        handleAudioFocusLegacy(setFocus)
    }

    private fun handleAudioFocusLegacy(setFocus: Boolean) {
        if (setFocus) {
            // Request transient audio focus for the voice call stream
            mAudioManager.requestAudioFocus(null,
                    AudioManager.STREAM_VOICE_CALL,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            if (mAudioManager.mode != AudioManager.MODE_IN_COMMUNICATION) savedAudioMode = mAudioManager.mode
            mAudioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        } else {
            mAudioManager.abandonAudioFocus(null)
            mAudioManager.mode = savedAudioMode
        }
    }

    /**
     * Figures out what type of audio device is connected to the phone and sets speaker
     * mode accordingly.
     */
    override fun handleAudioSource() {
        // Always reset all audio
        setAudioFocus(false)
        // Handle device type setup
        val audioType = getAudioType()

        // A wired headset or Bluetooth always forces the speaker off, whatever the preference.
        if (audioType == AudioType.BLUETOOTH || audioType == AudioType.HEADSET) {
            // Don't save the preference for the priority audio devices
            mDontChangeSpeakphonePrefs = true
            // BT or Headset will always take priority over speaker mode
            turnOnOffSpeakerPhone(false, false)
        } else {
            // Make sure that speaker mode changes are affected by the user's speaker mode pref
            mDontChangeSpeakphonePrefs = false
            // The preference already equals the value passed in, so no write happens. This only
            // applies the stored choice.
            if (preferenceRepository.speakerphoneFeatureEnabled) {
                // Speaker mode is enabled, force speaker mode to activate
                turnOnOffSpeakerPhone(true, true)
            } else {
                // Speaker mode is disabled. Force speaker mode to off
                turnOnOffSpeakerPhone(false, true)
            }
        }
    }

    /**
     * The wired headset is checked before Bluetooth. The flags set here let a later disconnect
     * broadcast bring the speaker back.
     */
    private fun getAudioType(): AudioType {
        if (mAudioManager.isWiredHeadsetOn) {
            mLastHeadsetState = 1
            return AudioType.HEADSET
        } else if (isBluetooth()) {
            // Just assume there's headset support
            mLastBTConnected = true
            return AudioType.BLUETOOTH
        } else {
            return if (mAudioManager.isSpeakerphoneOn) {
                AudioType.SPEAKERPHONE
            } else {
                AudioType.PHONE
            }
        }
    }

    /**
     * Checks if the phone is connected to Bluetooth
     */
    private fun isBluetooth(): Boolean {
        // A missing adapter is treated as turned off
        return BluetoothAdapter.getDefaultAdapter().toOption()
                .map { adapter -> adapter.state }
                .getOrElse { BluetoothAdapter.STATE_OFF }.let { state ->
                    (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_CONNECTED) &&
                            mAudioManager.isBluetoothA2dpOn
                }
    }

}
