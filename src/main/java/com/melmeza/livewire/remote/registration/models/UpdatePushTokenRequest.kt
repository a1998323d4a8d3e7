/*
 * Wraps one push token string as the body of a token update.
 */
package com.melmeza.livewire.remote.registration.models

data class UpdatePushTokenRequest(
    val token: String
)
