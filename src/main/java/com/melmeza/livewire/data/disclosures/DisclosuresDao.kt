/*
 * Keeps the user data disclosure acceptance as one Boolean in SharedPreferences.
 */
package com.melmeza.livewire.data.disclosures

import android.content.SharedPreferences
import com.melmeza.livewire.features.disclosure.DisclosurePreferencesRepository

class DisclosuresDao(private val sharedPreferences: SharedPreferences) : DisclosurePreferencesRepository {

    override fun isUserDataDisclosureAccepted(): Boolean =
        sharedPreferences.getBoolean(PREF_USER_DATA_DISCLOSURE, false)

    override fun userAcceptedUserDataDisclosure() {
        // apply() writes to disk asynchronously, and nothing here ever sets the flag back to
        // false.
        sharedPreferences.edit().putBoolean(PREF_USER_DATA_DISCLOSURE, true).apply()
    }

    companion object {
        private const val PREF_USER_DATA_DISCLOSURE = "PREF::USER_DATA_DISCLOSURE"
    }

}
