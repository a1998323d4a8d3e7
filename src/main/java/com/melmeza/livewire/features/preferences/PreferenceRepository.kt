/*
 * Declares the contract for stored user preferences: the PIN and its remember flag, virtual
 * number, listener name, device id and two feature toggles. Several values are offered both as
 * observable LiveData and as a one-shot suspend read or a mutable property.
 */
package com.melmeza.livewire.features.preferences

import androidx.lifecycle.LiveData

interface PreferenceRepository {
    val storedPin: LiveData<String>
    fun getRememberPinPreference(): LiveData<Boolean>
    fun setRememberPinPreference(shouldRemember: Boolean)
    fun storePin(pin: String)
    val observableStoredVirtualNumber : LiveData<String>
    suspend fun getStoredVirtualNumber(): String
    fun storeVirtualNumber(virtualNumber: String)
    val observableStoredListenerName : LiveData<String>
    suspend fun getStoredListenerName(): String
    fun storeListenerName(listenerName: String)
    fun setDeviceId(id: String)
    suspend fun getDeviceId(): String
    val observableSpeakerphoneFeatureEnabled: LiveData<Boolean>
    var speakerphoneFeatureEnabled: Boolean
    val observableTeamLocationFeatureEnabled: LiveData<Boolean>
    var teamLocationFeatureEnabled: Boolean
}
