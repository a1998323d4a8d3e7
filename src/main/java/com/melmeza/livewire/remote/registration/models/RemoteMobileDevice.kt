/*
 * Describes a mobile device with the fields for registration. The two Boolean fields put
 * JsonProperty on their getters so that Jackson keeps the "is" prefix in the JSON keys instead of
 * dropping it. authCode and authIdentifier default to empty strings.
 */
package com.melmeza.livewire.remote.registration.models

import com.fasterxml.jackson.annotation.JsonProperty

data class RemoteMobileDevice(
    val appNumber: String,
    val appVersion: String,
    val carrier: String,
    val country: String,
    val deviceVoicemailNumber: String,
    @get:JsonProperty("isPhoneNumberFromDevice")
    val isPhoneNumberFromDevice: Boolean,
    val make: String,
    val model: String,
    val osVersion: String,
    val phoneIdentifier: String,
    val phoneType: String,
    val pushToken: String,
    val authCode: String = "",
    val authIdentifier: String = "",
    val date: Long,
    val deviceIdentifier: String,
    val deviceStatusId: Int,
    @get:JsonProperty("isRemoteDebug")
    val isRemoteDebug: Boolean,
    val phoneNumber: String,
    val platform: String
)
