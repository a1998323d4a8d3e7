/*
 * Applies one bug location, given as a position plus a follow flag, to the map state held by an
 * AccListener's view model. It records the response as the last one and moves the existing marker
 * and accuracy circle when both are present. It recenters the camera through the view model only
 * while following the transmitter.
 */
package com.melmeza.livewire.features.session_connected

import arrow.core.Tuple2
import com.melmeza.livewire.models.MapResponse
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng

class UpdateLocFunction(
    private val listener: AccListener,
    private val currentMapResponse: MapResponse
) : (Tuple2<LatLng, Boolean>) -> Unit {

    override fun invoke(sourceAndFollowing: Tuple2<LatLng, Boolean>) {
        val (sourceLatLng, isFollowingTransmitter) = sourceAndFollowing
        val viewModel = listener.viewModel
        // This is stored before the marker check, so the response counts as applied even when no
        // marker exists yet.
        viewModel.mLastMapResponse = currentMapResponse

        val bugMarker = viewModel.mBugMarker
        val bugAccuracy = viewModel.mBugAccuracy
        // Move the existing pin and accuracy circle to the new position
        if (listener.canUpdateLocation(bugMarker, bugAccuracy, currentMapResponse)) {
            bugMarker?.position = sourceLatLng
            bugAccuracy?.center = sourceLatLng
        }

        if (isFollowingTransmitter) {
            viewModel.mapListenerOnMoveCamera(CameraUpdateFactory.newLatLng(sourceLatLng))
        }
    }
}
