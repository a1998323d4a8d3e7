/*
 * Combines the bug number, listener name and device identifier with fixed platform and app-name
 * values into the string map that PTTClient.makeCall takes as TwiML parameters.
 */
package com.melmeza.livewire.features.pushToTalk.models

class PttParams(
    private val bugNumber: String,
    private val listenerName: String,
    private val deviceIdentifier: String) {

    private val clientPlatform = "Android"
    private var clientAppName = "Livewire"

    companion object {
        private const val BUG_NUMBER_KEY = "bugNumber"
        private const val listenerName_KEY = "listenerName"
        private const val deviceIdentifier_KEY = "deviceIdentifier"
        private const val clientAppName_KEY = "clientAppName"
        private const val clientPlatform_KEY = "clientPlatform"
    }

    fun getTwiMLParams() : Map<String, String> {
        // Builds a new read-only map on each call, with one entry for each of the five key
        // constants in the companion.
        val params = mapOf(
            BUG_NUMBER_KEY to bugNumber,
            listenerName_KEY to listenerName,
            deviceIdentifier_KEY to deviceIdentifier,
            clientAppName_KEY to clientAppName,
            clientPlatform_KEY to clientPlatform
        )
        return params
    }
}
