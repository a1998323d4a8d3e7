/*
 * Given a location source and an animate flag, moves the bug marker and accuracy circle to the new
 * map response and, if the listener allows, moves the camera there; both run as main-thread
 * coroutines in the view model's scope.
 */
package com.melmeza.livewire.features.session_connected

import androidx.lifecycle.viewModelScope
import arrow.core.Tuple2
import com.melmeza.livewire.helpers.ApiLocationSource
import com.melmeza.livewire.models.MapResponse
import com.melmeza.livewire.util.LoggingUtil
import com.melmeza.livewire.util.StateInconsistency
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AccListenerUpdateLocation(private val listener: AccListener, private val currentMapResponse: MapResponse) :
    (Tuple2<ApiLocationSource, Boolean>) -> Any {
    override fun invoke(pair: Tuple2<ApiLocationSource, Boolean>): Any {

        val (apiLocationSource, shouldAnimateLocationChange) = pair
        val viewModel = listener.viewModel
        // mLastMapResponse still holds the previous response while updateLocation runs, so the
        // source gets old and new together; it is then replaced so the next call compares against
        // this one.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            apiLocationSource.updateLocation(
                viewModel.mBugMarker,
                viewModel.mBugAccuracy,
                currentMapResponse,
                viewModel.mLastMapResponse,
                shouldAnimateLocationChange,
                false,
            )

            viewModel.mLastMapResponse = currentMapResponse
        }
        // launch on Dispatchers.Main posts its block, so this check sees marker and accuracy
        // before the update above runs; the result is the camera Job or Unit.
        return if (listener.canUpdateLocation(viewModel.mBugMarker, viewModel.mBugAccuracy, currentMapResponse)) {
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                viewModel.mapCameraHandler.updateLocation(
                    LatLng(currentMapResponse.location.latitude, currentMapResponse.location.longitude),
                    viewModel.mBugMarker,
                    viewModel.mBugAccuracy,
                    true,
                    shouldAnimateLocationChange,
                )
            }
        } else {
            LoggingUtil.logEvent(StateInconsistency, "BugPreconditionFailed_updateLoc")
            Unit
        }
    }
}
