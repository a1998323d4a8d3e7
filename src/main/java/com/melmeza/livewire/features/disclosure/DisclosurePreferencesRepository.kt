/*
 * Stores and reads whether the user accepted the user data disclosure.
 */
package com.melmeza.livewire.features.disclosure

interface DisclosurePreferencesRepository {
    fun userAcceptedUserDataDisclosure()
    fun isUserDataDisclosureAccepted(): Boolean
}
