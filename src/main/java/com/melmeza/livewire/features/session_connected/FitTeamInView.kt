/*
 * Once the team location service has started, asks it to follow the team and fits the map camera
 * around the team markers plus the bug marker.
 */
package com.melmeza.livewire.features.session_connected

import arrow.core.Tuple2
import com.melmeza.livewire.features.teamlocation.TeamLocationService
import com.google.android.gms.maps.CameraUpdateFactory

internal class FitTeamInView(private val viewModel: SessionConnectedViewModel, private val shouldFollowTeam: Boolean) :
    (Tuple2<Boolean, TeamLocationService>) -> Unit {
    override fun invoke(pair: Tuple2<Boolean, TeamLocationService>) {
        val (isStarted, service) = pair
        // Function to fit the map bounds to include your marker and bug marker
        if (isStarted) {
            service.followTeam(shouldFollowTeam) { boundsBuilder, hasMarkers ->
                var hasPointsToFit = hasMarkers
                viewModel.mBugMarker?.let { marker ->
                    boundsBuilder.include(marker.position)
                    hasPointsToFit = true
                }
                // LatLngBounds.Builder.build throws when no point was included, so the camera is
                // left alone when there are no team markers and no bug marker.
                if (!hasPointsToFit) return@followTeam

                viewModel.googleMap?.let { googleMap ->
                    googleMap.setMaxZoomPreference(SessionConnectedViewModel.MAX_ANIMATION_ZOOM_LEVEL)
                    // Zoom is capped first so a single point or a tight cluster is not zoomed in
                    // too far; the bounds get 200 px of padding.
                    googleMap.animateCamera(
                        CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 200),
                    )
                }
            }
        }
    }
}
