/*
 * Animates a given map's camera with a camera update, then posts that the my-location button
 * should be visible.
 */
package com.melmeza.livewire.features.session_connected

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap

class MapListenerMoveCameraLambda(
    private val map: GoogleMap,
    private val viewModel: SessionConnectedViewModel,
    private val cameraUpdate: CameraUpdate
) {
    operator fun invoke() {
        map.animateCamera(cameraUpdate)
        viewModel._myLocationBtnVisible.postValue(true)
    }
}
