package com.melmeza.livewire.features.map

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

/**
 * Moves a marker with its accuracy circle and lets the camera follow it. It also takes over the
 * map's camera-move-started listener, so a newer handler on the same map replaces an older one.
 * Must be used on the main thread.
 */
class MapCameraHandler(
    private val map: GoogleMap,
    private val mapInteractionListener: MapInteractionListener
) {

    init {
        // Only a user gesture counts; the app's own camera moves (follow, bounds, first fix) do not.
        map.setOnCameraMoveStartedListener { reason ->
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                mapInteractionListener.userMovedMap()
            }
        }
    }

    /**
     * Puts the marker and circle (each when present) at [latLng] if [moveMarker], and moves the
     * camera there, keeping its zoom, if [followCamera].
     */
    fun updateLocation(
        latLng: LatLng,
        marker: Marker?,
        circle: Circle?,
        moveMarker: Boolean,
        followCamera: Boolean
    ) {
        if (moveMarker) {
            marker?.position = latLng
            circle?.center = latLng
        }
        if (followCamera) {
            map.animateCamera(CameraUpdateFactory.newLatLng(latLng))
        }
    }
}
