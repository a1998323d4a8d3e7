/*
 * Holds a nullable push token, an enabled flag and a nullable expiration value.
 */
package com.melmeza.livewire.domain.actions.models

data class RemoteActivationStatus(
    val devicePushToken: String?,
    val isEnabled: Boolean,
    val expiration: Long?,
)
