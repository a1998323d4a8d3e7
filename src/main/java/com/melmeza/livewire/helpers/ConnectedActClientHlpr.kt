package com.melmeza.livewire.helpers

import com.melmeza.livewire.app.LiveWireApp
import com.melmeza.livewire.core.LiveWireException
import com.melmeza.livewire.features.tclient.TClient
import com.melmeza.livewire.features.tclient.TClientCallListener
import com.melmeza.livewire.features.tclient.TClientObtainAccessTokenListener
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

/**
 * Gives ConnectedAct the session's listen call (the app's single TClient) and tells it when that
 * call drops or fails.
 */
class ConnectedActClientHlpr(private val listener: ConnectedActClientHlprListener) : KodeinAware {

    interface ConnectedActClientHlprListener {
        fun onCallDisconnected()
        fun onCallError()
    }

    /**
     * Resolved on first use, so the app context must be set by then.
     */
    override val kodein by lazy { (LiveWireApp.appContext as KodeinAware).kodein }
    private val tClient: TClient by instance()

    init {
        tClient.setListeners(object : TClientCallListener {
            override fun onConnectionConnected() {
            }

            override fun onConnectionFailedConnecting(error: Exception) {
                listener.onCallError()
            }

            override fun onConnectionDisconnected() {
                listener.onCallDisconnected()
            }
        }, object : TClientObtainAccessTokenListener {
            override fun onObtainCapabilityFinished(uniqueId: String, roomId: String) {
            }

            override fun onObtainCapabilityError(ex: LiveWireException) {
                listener.onCallError()
            }
        })
    }

    fun isConnected(): Boolean = tClient.isConnected()

    fun endCall() {
        tClient.endCall()
    }
}
