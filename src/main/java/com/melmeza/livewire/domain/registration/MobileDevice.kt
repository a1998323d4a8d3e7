/*
 * Describes the device as the JSON body sent when registering it. Jackson writes the constructor
 * properties together with the annotated private fields, which add an alternate number, auth
 * placeholders and a platform name.
 */
package com.melmeza.livewire.domain.registration

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The get-site JsonProperty on isPhoneNumberFromDevice keeps the "is" prefix in the JSON name,
 * which Jackson would otherwise drop from a boolean getter.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
data class MobileDevice(val appVersion: String,
                        val carrier: String,
                        val country: String,
                        val deviceVoicemailNumber: String,
                        @get:JsonProperty("isPhoneNumberFromDevice") val isPhoneNumberFromDevice: Boolean,
                        val make: String,
                        val model: String,
                        val osVersion: String,
                        val phoneIdentifier: String,
                        val phoneType: String,
                        val pushToken: String = "",
                        val date: Long,
                        val deviceIdentifier: String,
                        val deviceStatusId: Int,
                        val phoneNumber: String){

                    /**
                     * A var, but nothing in this class changes it, so a device built here
                     * serializes it as false.
                     */
                    @JsonProperty("isRemoteDebug")
                    private var isRemoteDebug = false

                    /**
                     * Repeats phoneNumber under a second JSON name, taken once when the object is
                     * built.
                     */
                    @JsonProperty("appNumber")
                    private val appNumber = phoneNumber

                    @JsonProperty("authCode")
                    private val authCode = ""

                    @JsonProperty("authIdentifier")
                    private val authIdentifier = ""

                    /**
                     * Every device built from this class sends the same platform value.
                     */
                    @JsonProperty("platform")
                    private val platform = "Android"
}
