package com.melmeza.livewire.features.preferences

import androidx.lifecycle.LiveData

/**
 * Most stored values have both a LiveData for observers and a plain or suspend getter for one-off
 * reads.
 */
interface PreferenceRepository {
    fun getStoredPin(): LiveData<String>
    fun getRememberPinPreference(): LiveData<Boolean>
    fun setRememberPinPreference(shouldRemember: Boolean)
    fun storePin(pin: String)
    fun getObservableStoredVirtualNumber(): LiveData<String>
    suspend fun getStoredVirtualNumber(): String
    fun storeVirtualNumber(virtualNumber: String)
    fun getObservableStoredListenerName(): LiveData<String>
    suspend fun getStoredListenerName(): String
    fun storeListenerName(listenerName: String)
    /**
     * The device id has a setter and a suspend getter but no LiveData.
     */
    fun setDeviceId(id: String)
    suspend fun getDeviceId(): String
    fun getObservableSpeakerphoneFeatureEnabled(): LiveData<Boolean>
    fun getSpeakerphoneFeatureEnabled(): Boolean
    fun setSpeakerphoneFeatureEnabled(isEnabled: Boolean)
    fun getObservableTeamLocationFeatureEnabled(): LiveData<Boolean>
    fun getTeamLocationFeatureEnabled(): Boolean
    fun setTeamLocationFeatureEnabled(isEnabled: Boolean)
}
