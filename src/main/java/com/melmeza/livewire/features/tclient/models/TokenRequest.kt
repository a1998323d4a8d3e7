/*
 * Immutable value with the phone number, listener name and PIN for getBugToken.
 */
package com.melmeza.livewire.features.tclient.models

data class TokenRequest(val bugPhoneNumber: String, val listenerName: String, val bugPin: String)
