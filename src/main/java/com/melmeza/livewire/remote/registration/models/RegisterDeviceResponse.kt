/*
 * Holds the registration reply, whose token may be null or absent.
 */
package com.melmeza.livewire.remote.registration.models

data class RegisterDeviceResponse (
    val token: String?
)
