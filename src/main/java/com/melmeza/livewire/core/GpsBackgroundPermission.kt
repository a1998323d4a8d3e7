/*
 * Background-location permission descriptor with its rationale string and no granted callback.
 */
package com.melmeza.livewire.core

import com.melmeza.livewire.R

object GpsBackgroundPermission : LiveWirePermissions(
    GPS_BACKGROUND_PERMISSION,
    messageRes = R.string.requires_background_location_permission_rationale_text,
    grantedCallback = null
)
