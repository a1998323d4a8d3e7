package com.melmeza.livewire.features.tclient

import com.melmeza.livewire.core.LiveWireException

/**
 * Told by ObtainAccessTokenDelegate whether the access token for the session call was obtained.
 */
interface TClientObtainAccessTokenListener {
    fun onObtainCapabilityFinished(uniqueId: String, roomId: String)
    fun onObtainCapabilityError(ex: LiveWireException)
}
