/*
 * Bundles a placed map Marker with an optional accuracy Circle, its start and end coordinates, and
 * a transmitter flag that defaults to false.
 */
package com.melmeza.livewire.features.map.models

import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

data class MapMarker(
    val marker: Marker,
    val accuracyCircle: Circle?,
    val startLocation: LatLng,
    val endLocation: LatLng,
    val isTransmitter: Boolean = false
)
