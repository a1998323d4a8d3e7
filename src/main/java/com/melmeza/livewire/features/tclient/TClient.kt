package com.melmeza.livewire.features.tclient

import android.content.Context
import com.melmeza.livewire.features.pushToTalk.models.PttParams
import com.melmeza.livewire.features.shared.delegates.ClientCallDelegate
import com.melmeza.livewire.features.tclient.delegates.ObtainAccessTokenDelegate
import com.melmeza.livewire.features.tclient.models.TokenRequest

/**
 * The session (bug) call: obtains its access token, then places the call with it.
 */
class TClient(
    private val callDelegate: ClientCallDelegate,
    private val accessTokenDelegate: ObtainAccessTokenDelegate
) {

    /**
     * Call this before makeCall, or the call and token results have no listener to report to.
     */
    fun setListeners(callListener: TClientCallListener, tokenListener: TClientObtainAccessTokenListener) {
        callDelegate.addListener(callListener)
        accessTokenDelegate.addListener(tokenListener)
    }

    /**
     * The token listener hears of the token before the call is placed; without a token no call is
     * placed.
     */
    fun makeCall(context: Context, deviceId: String, virtualNumber: String, listenerName: String, sessionPin: String) {
        val tokenRequest = TokenRequest(virtualNumber, listenerName, sessionPin)
        accessTokenDelegate.obtainAccessToken(tokenRequest) { bugToken ->
            val twiMLParams = PttParams(virtualNumber, listenerName, deviceId).getTwiMLParams()
            callDelegate.makeCall(context, bugToken.token, twiMLParams)
        }
    }

    fun endCall() {
        accessTokenDelegate.cancel()
        callDelegate.endCall()
    }

    fun isConnected(): Boolean = callDelegate.isConnected()

    fun setCallMuted(isMuted: Boolean) {
        callDelegate.setCallMuted(isMuted)
    }
}
