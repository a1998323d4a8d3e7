/*
 * Carries an enabled flag with a nullable push token and expiration.
 */
package com.melmeza.livewire.remote.actions

data class RemoteActivationStatus(
    val devicePushToken: String?,
    val isEnabled: Boolean,
    val expiration: Long?,
)
