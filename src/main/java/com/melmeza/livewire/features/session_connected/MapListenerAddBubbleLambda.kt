/*
 * Adds the bug's accuracy circle and marker to a given Google map and stores the returned objects
 * in the view model, where later location updates move them.
 */
package com.melmeza.livewire.features.session_connected

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.MarkerOptions

class MapListenerAddBubbleLambda(
    private val map: GoogleMap,
    private val viewModel: SessionConnectedViewModel,
    private val circleOptions: CircleOptions,
    private val markerOptions: MarkerOptions
) {
    operator fun invoke() {
        viewModel.mBugAccuracy = map.addCircle(circleOptions)
        viewModel.mBugMarker = map.addMarker(markerOptions)
    }
}
