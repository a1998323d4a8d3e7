/*
 * Keeps app settings in the default SharedPreferences and offers each one as a direct read and as
 * LiveData. Setters write with apply(). A change listener, registered in init, maps each changed
 * key to its MutableLiveData and posts a fresh read, so observers follow writes made through these
 * preferences. Each holder is seeded with the stored value at construction, and the device id is
 * created the first time it is requested.
 */
package com.melmeza.livewire.data.preferences

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import com.melmeza.livewire.features.preferences.PreferenceRepository
import java.util.UUID

class PreferenceDao(application: Application) : PreferenceRepository {
    private val sharedPreferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(application)

    /**
     * Returns the same LiveData instance on every call; it changes only through the change
     * listener.
     */
    override fun getRememberPinPreference(): LiveData<Boolean> = rememberMe

    override fun setRememberPinPreference(shouldRemember: Boolean) {
        sharedPreferences.edit()
            .putBoolean(PREF_REMEMBER_LAST_SECRET_PIN, shouldRemember)
            .apply()
    }

    /**
     * The holder is seeded with an empty string when no pin is stored, because fetchPin falls back
     * to "".
     */
    override val storedPin: LiveData<String> get() = secretPin

    override fun storePin(pin: String) {
        sharedPreferences
            .edit()
            .putString(
                PREF_LAST_SECRET_PIN_NUMBER,
                pin
            )
            .apply()
    }

    override val observableStoredListenerName: LiveData<String> get() = listenerName

    override suspend fun getStoredListenerName(): String = fetchListenerName()

    override fun storeListenerName(listenerName: String) {
        sharedPreferences.edit()
            .putString(PREF_LAST_NAME, listenerName)
            .apply()
    }

    override val observableStoredVirtualNumber: LiveData<String> get() = storedVirtualNumber

    override suspend fun getStoredVirtualNumber(): String = fetchStoredVirtualNumber()

    override fun storeVirtualNumber(virtualNumber: String) {
        sharedPreferences.edit()
            .putString(PREF_LAST_BUG_NUMBER_DISPLAY, virtualNumber)
            .apply()
    }

    override val observableTeamLocationFeatureEnabled: LiveData<Boolean> get() =
        locationFeatureEnabled

    /**
     * The getter reads storage on every access rather than the LiveData, so it reflects writes
     * straight away. The LiveData only catches up once the listener's posted value is delivered.
     */
    override var teamLocationFeatureEnabled: Boolean
        get() = fetchLocationFeatureEnabled()
        set(isEnabled) {
        sharedPreferences.edit()
            .putBoolean(PREF_LOCATION_FEATURE_ENABLED, isEnabled)
            .apply()
    }

    override val observableSpeakerphoneFeatureEnabled: LiveData<Boolean> get() =
        speakerphoneFeatureLiveData

    override var speakerphoneFeatureEnabled: Boolean
        get() = fetchSpeakerphoneFeatureEnabled()
        set(isEnabled) {
        sharedPreferences.edit()
            .putBoolean(PREF_SPEAKERPHONE_FEATURE_ENABLED, isEnabled)
            .apply()
    }

    /**
     * Produces a random type 4 UUID in its 36-character hyphenated form.
     */
    private fun makeNewId(): String =
        UUID.randomUUID().toString()

    /**
     * The first call on a fresh install also writes the newly generated id.
     */
    override suspend fun getDeviceId(): String =
        fetchDeviceId()

    override fun setDeviceId(id: String) {
        sharedPreferences.edit()
            .putString(PREF_DEVICE_IDENTIFIER, id)
            .apply()
    }

    /**
     * Each fetch lambda must be declared above the MutableLiveData that calls it, since property
     * initializers run in declaration order and would otherwise hit an uninitialised field.
     */
    private val fetchRememberMe: () -> Boolean = {
        sharedPreferences.getBoolean(PREF_REMEMBER_LAST_SECRET_PIN, false)
    }
    private val rememberMe = MutableLiveData(fetchRememberMe())
    private val fetchPin: () -> String = {
        sharedPreferences.getString(
            PREF_LAST_SECRET_PIN_NUMBER,
            ""
        ) ?: ""
    }
    private val secretPin = MutableLiveData(fetchPin())

    private val fetchListenerName: () -> String = {
        sharedPreferences.getString(PREF_LAST_NAME, "") ?: ""
    }
    private val listenerName = MutableLiveData(fetchListenerName())

    private val fetchStoredVirtualNumber: () -> String = {
        sharedPreferences.getString(PREF_LAST_BUG_NUMBER_DISPLAY, "") ?: ""
    }
    private val storedVirtualNumber = MutableLiveData(fetchStoredVirtualNumber())

    private val fetchLocationFeatureEnabled: () -> Boolean = {
        sharedPreferences.getBoolean(PREF_LOCATION_FEATURE_ENABLED, false)
    }
    private val locationFeatureEnabled = MutableLiveData(fetchLocationFeatureEnabled())

    private val fetchSpeakerphoneFeatureEnabled: () -> Boolean = {
        sharedPreferences.getBoolean(PREF_SPEAKERPHONE_FEATURE_ENABLED, false)
    }

    private val speakerphoneFeatureLiveData = MutableLiveData(fetchSpeakerphoneFeatureEnabled())

    // Generates and persists a new identifier when none is stored yet
    private val fetchDeviceId: () -> String = {
        var id = sharedPreferences.getString(PREF_DEVICE_IDENTIFIER, "")
        if (id.isNullOrBlank()) {
            id = makeNewId()
            // apply() writes asynchronously, so the id returned here is the in-memory one. A null,
            // empty or whitespace-only stored value all lead to this branch.
            setDeviceId(id)
        }
        id
    }

    /**
     * Holding the listener in a field keeps a strong reference, because SharedPreferences does not
     * retain registered listeners itself. Any key without a branch, such as the device identifier,
     * posts nothing. postValue may be called from any thread but is delivered later on the main
     * thread, so observers can briefly see the old value.
     */
    private val sharedPrefChangeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            when(key) {
                PREF_LOCATION_FEATURE_ENABLED -> {
                    locationFeatureEnabled.postValue(fetchLocationFeatureEnabled())
                }
                PREF_LAST_SECRET_PIN_NUMBER -> {
                    secretPin.postValue(fetchPin())
                }
                PREF_LAST_BUG_NUMBER_DISPLAY -> {
                    storedVirtualNumber.postValue(fetchStoredVirtualNumber())
                }
                PREF_LAST_NAME -> {
                    listenerName.postValue(fetchListenerName())
                }
                PREF_REMEMBER_LAST_SECRET_PIN -> {
                    rememberMe.postValue(fetchRememberMe())
                }
                PREF_SPEAKERPHONE_FEATURE_ENABLED -> {
                    speakerphoneFeatureLiveData.postValue(fetchSpeakerphoneFeatureEnabled())
                }
            }
        }

    /**
     * This block must stay below sharedPrefChangeListener, otherwise the listener field would
     * still be null when it is registered.
     */
    init {
        sharedPreferences
            .registerOnSharedPreferenceChangeListener(sharedPrefChangeListener)
    }

    /**
     * These strings are the stored keys, so changing one leaves data saved under the old key
     * unreachable. PREF_LAST_BUG_NUMBER_DISPLAY's stored string differs from its constant name, so
     * renaming the constant alone is harmless.
     */
    companion object {
        const val PREF_LOCATION_FEATURE_ENABLED = "PREF::LOCATION_FEATURE_ENABLED"
        const val PREF_SPEAKERPHONE_FEATURE_ENABLED = "PREF::SPEAKERPHONE_FEATURE_ENABLED"
        const val PREF_REMEMBER_LAST_SECRET_PIN = "PREF::REMEMBER_LAST_SECRET_PIN"
        const val PREF_LAST_SECRET_PIN_NUMBER = "PREF::LAST_SECRET_PIN_NUMBER"
        const val PREF_LAST_NAME = "PREF::LAST_NAME"
        const val PREF_LAST_BUG_NUMBER_DISPLAY = "PREF::LAST_BUG_NUMBER"
        const val PREF_DEVICE_IDENTIFIER = "PREF::DEVICE_UNIQUE_IDENTIFIER"
    }
}
