/*
 * Fine-location permission descriptor with its rationale string and no granted callback.
 */
package com.melmeza.livewire.core

import com.melmeza.livewire.R

object GpsPermission : LiveWirePermissions(
    android.Manifest.permission.ACCESS_FINE_LOCATION,
    messageRes = R.string.requires_location_permission_rationale_text,
    grantedCallback = null
)
