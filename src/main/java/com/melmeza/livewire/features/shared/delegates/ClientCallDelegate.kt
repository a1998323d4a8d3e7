package com.melmeza.livewire.features.shared.delegates

import android.content.Context
import com.melmeza.livewire.features.tclient.TClientCallListener
import com.melmeza.livewire.util.LoggingUtil
import com.twilio.voice.Call
import com.twilio.voice.CallException
import com.twilio.voice.CallState
import com.twilio.voice.Voice

class ClientCallDelegate : Call.Listener {
    private var activeCall: Call? = null
    /**
     * addListener must run before any call callback, or access throws.
     */
    private lateinit var callListener: TClientCallListener

    fun addListener(callListener: TClientCallListener) {
        this.callListener = callListener
    }

    fun makeCall(
        context: Context,
        accessToken: String,
        twiMLParams: Map<String, String>
    ) {
        // Only start a new call when there is no call in progress
        if (activeCall == null || activeCall?.state == CallState.DISCONNECTED) {
            // This delegate receives the call's callbacks.
            activeCall = Voice.call(context, accessToken, twiMLParams, this)
        }
    }

    fun endCall() {
        // Skips disconnecting a call that has already ended.
        if (activeCall?.state != CallState.DISCONNECTED)
            activeCall?.disconnect()
    }

    fun isConnected(): Boolean {
        return activeCall?.state == CallState.CONNECTED
    }

    fun setCallMuted(isMuted: Boolean) {
        activeCall?.mute(isMuted)
    }

    override fun onConnectFailure(call: Call?, error: CallException?) {
        // Keep the reported call so the logged sid matches it.
        call?.let { activeCall = it }
        error?.let {
            LoggingUtil.logError(it, "${activeCall?.sid} connectFailed")

            // The listener hears of a failure only when an error is given.
            callListener.onConnectionFailedConnecting(it)
        }
    }

    override fun onConnected(call: Call?) {
        call?.let {
            activeCall = it
            callListener.onConnectionConnected()
        }
    }

    override fun onDisconnected(call: Call?, error: CallException?) {
        call?.let { activeCall = it }

        error?.let {
            LoggingUtil.logError(it, "${activeCall?.sid} disconnectedWithException")
        }
        // The listener is told of every disconnect; an error is only logged.
        callListener.onConnectionDisconnected()
    }

}
