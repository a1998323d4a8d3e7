/*
 * Turns a transmitter location result into a map response for the session screen's listener. A
 * success with valid coordinates picks a position and colour from isActiveDate() and isActive,
 * while an error reuses the view model's last saved map response recoloured gray. Afterwards
 * onSetMyLocationEnabled(false) is called and the listener is told the update is done.
 */
package com.melmeza.livewire.features.session_connected

import android.location.Location
import arrow.core.Either
import com.melmeza.livewire.core.LiveWireException
import com.melmeza.livewire.domain.location.models.TransmitterLocation
import com.melmeza.livewire.domain.location.models.mapToLocation
import com.melmeza.livewire.enums.LocationColor
import com.melmeza.livewire.helpers.ApiLocationSource
import com.melmeza.livewire.models.MapResponse

class RestartBugServiceCallback (
    private val viewModel: SessionConnectedViewModel
) : (Either<LiveWireException, TransmitterLocation>) -> Unit {

    override fun invoke(result: Either<LiveWireException, TransmitterLocation>) {
        var response: MapResponse? = null
        // Fallbacks kept when a coordinate holds the not-valid marker value: the US centre
        // location and the old bug colour.
        var bugLocation: Location = ApiLocationSource.getUsCenterLoc()
        var locColor: LocationColor = LocationColor.LOCATION_BUG_COLOR_OLD
        var isError = false

        //here we need to start parsing the small response and do some manufacturing
        try {
            // Invalid coordinates are not an error: isError stays false, so a response is still
            // built from the fallback values.
            result.map { pulseLocationJson ->
                if ((pulseLocationJson.latitude != SessionConnectedViewModel.LAT_LONG_ACC_NOT_VALID) && (pulseLocationJson.longitude != SessionConnectedViewModel.LAT_LONG_ACC_NOT_VALID)) {
                    // With isActiveDate() true, the reported point is used, blue if active and
                    // purple otherwise.
                    if (pulseLocationJson.isActiveDate()) {
                        bugLocation = pulseLocationJson.mapToLocation()
                        locColor =
                            if (pulseLocationJson.isActive) {
                                LocationColor.LOCATION_BUG_COLOR_BLUE
                            } else {
                                LocationColor.LOCATION_BUG_COLOR_PURPLE
                            }
                    } else {
                        // Here we need to look at the last coordinate data and
                        // set the coords to gray
                        if (viewModel.mAccListener.hasLastLocation) {
                            bugLocation = pulseLocationJson.mapToLocation()
                            locColor = LocationColor.LOCATION_BUG_COLOR_GRAY
                        } else {
                            // No last location is stored, so the fallback US centre point is kept
                            // and only the colour reflects isActive.
                            locColor =
                                if (pulseLocationJson.isActive) {
                                    LocationColor.LOCATION_BUG_COLOR_OLD_GREEN
                                } else {
                                    LocationColor.LOCATION_BUG_COLOR_OLD
                                }
                        }
                    }
                }
            }.mapLeft {
                // A Left result only sets this flag; the exception itself is dropped.
                isError = true
            }
        } catch (ignore: IllegalStateException) {
        }

        if (!isError) {
            response =
                MapResponse(bugLocation, locColor, null, null)
        } else {
            // With no saved response, nothing is sent to onBugUpdateSourceLocation, though the two
            // calls below still run.
            val savedResponse = viewModel.mLastMapResponse
            if (savedResponse != null) {
                response =
                    MapResponse(
                        savedResponse.location,
                        LocationColor.LOCATION_BUG_COLOR_GRAY,
                        savedResponse.deviceLocationId,
                        savedResponse.name
                    )
            }
        }
        //Set the current last map response for rendering
        response?.let { viewModel.mAccListener.onBugUpdateSourceLocation(it) }
        //todo: look at why this is here
        viewModel.mAccListener.onSetMyLocationEnabled(false)
        viewModel.mAccListener.onBugUpdateDone()
    }
}
