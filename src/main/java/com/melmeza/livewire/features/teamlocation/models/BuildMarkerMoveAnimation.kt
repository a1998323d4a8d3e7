/*
 * This data class holds a start LatLng and an end LatLng together with the marker group they apply
 * to.
 */
package com.melmeza.livewire.features.teamlocation.models

import com.google.android.gms.maps.model.LatLng

data class BuildMarkerMoveAnimation(val startLocation: LatLng, val endLocation: LatLng, val markers: TeamLocationMapMarker)
