/*
 * Copies a remote activation status's push token, enabled flag and expiration unchanged into the
 * same-named domain model.
 */
package com.melmeza.livewire.remote.actions.mappers

import com.melmeza.livewire.remote.actions.RemoteActivationStatus

fun RemoteActivationStatus.mapToDomain(): com.melmeza.livewire.domain.actions.models.RemoteActivationStatus =
    com.melmeza.livewire.domain.actions.models.RemoteActivationStatus(
        devicePushToken = devicePushToken,
        isEnabled = isEnabled,
        expiration = expiration
    )
