package com.melmeza.livewire.features.tclient

/**
 * Told by ClientCallDelegate how the voice call it placed goes.
 */
interface TClientCallListener {
    fun onConnectionConnected()
    fun onConnectionFailedConnecting(error: Exception)
    fun onConnectionDisconnected()
}
