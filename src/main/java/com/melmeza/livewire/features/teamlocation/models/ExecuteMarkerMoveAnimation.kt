/*
 * This data class holds an ordered, mutable list of LatLng points together with the marker group
 * they apply to.
 */
package com.melmeza.livewire.features.teamlocation.models

import com.google.android.gms.maps.model.LatLng

data class ExecuteMarkerMoveAnimation(val locations: ArrayList<LatLng>, val markers: TeamLocationMapMarker)
