package com.melmeza.livewire.remote.registration.models

/**
 * The device's JSON text, sent as the single field q (as the library's HttpHelper sends its JSON).
 */
data class RegisterDeviceRequest(
    val q: String
)
