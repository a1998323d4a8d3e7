/*
 * Places push-to-talk calls by fetching a token through the token delegate and handing its string
 * to the call delegate. The call delegate also handles ending, muting and connection state. Call
 * setListeners before makeCall so the PttListener hears whether the token fetch worked.
 */
package com.melmeza.livewire.features.pushToTalk

import android.content.Context
import com.melmeza.livewire.features.pushToTalk.delegates.ObtainPttTokenDelegate
import com.melmeza.livewire.features.shared.delegates.ClientCallDelegate
import com.melmeza.livewire.features.tclient.TClientCallListener

private const val LOG_TAG = "PTTClient"

class PTTClient(
    private val callDelegate : ClientCallDelegate,
    private val pttTokenDelegate: ObtainPttTokenDelegate
) {

    fun setListeners(clientCallListener: TClientCallListener, pttListener: PttListener) {
        callDelegate.addListener(clientCallListener)
        pttTokenDelegate.addListener(pttListener)
    }

    fun makeCall(context: Context, twiMLParams: Map<String, String>){
        val token = pttTokenDelegate.getPttToken()

        // With no token the call is skipped without an error, and the listener's onFailed is the
        // only signal.
        token?.let{ val accessToken = token.token
            callDelegate.makeCall(context,accessToken,twiMLParams)
        }

    }

    fun endCall() {
        callDelegate.endCall()
    }

    fun isConnected(): Boolean = callDelegate.isConnected()

    fun setCallMuted(isMuted : Boolean) {
        callDelegate.setCallMuted(isMuted)
    }
}
