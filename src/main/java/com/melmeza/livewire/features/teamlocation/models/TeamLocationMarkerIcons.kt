/*
 * Pairs a marker's initial bitmap with an optional full-name bitmap and a frame count.
 */
package com.melmeza.livewire.features.teamlocation.models

import com.google.android.gms.maps.model.BitmapDescriptor

data class TeamLocationMarkerIcons(
    val initialBitmap: BitmapDescriptor,
    val fullNameBitmap: BitmapDescriptor?,
    val framesNeeded: Int
)
