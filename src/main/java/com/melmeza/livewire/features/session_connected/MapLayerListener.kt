/*
 * Applies the map-layer panel's choices to the Google map and to the view model's
 * currentMapLayerState. Each call rebuilds that state with one flag changed and the other three
 * carried over. Layer and traffic changes touch the map first, and they skip the state update when
 * no map is set yet. Team accuracy and location sharing always update the state. Team accuracy
 * also reaches the team location service when the feature is present and on, and sharing is passed
 * to LiveWireLocationHlpr and posted wrapped in a LiveEvent.
 */
package com.melmeza.livewire.features.session_connected

import arrow.core.Option
import arrow.core.toOption
import arrow.core.extensions.option.applicative.applicative

import com.melmeza.livewire.core.LiveEvent
import com.melmeza.livewire.features.map.MapLayer
import com.melmeza.livewire.features.map.MapLayerInteractionListener
import com.melmeza.livewire.features.map.MapLayerState
import com.melmeza.livewire.helpers.LiveWireLocationHlpr
import com.google.android.gms.maps.GoogleMap

class MapLayerListener(private val viewModel: SessionConnectedViewModel) :
    MapLayerInteractionListener {

    override fun onLayerSelected(mapLayer: MapLayer) {
        // With a null map nothing runs, so currentMapLayerState keeps its old layer instead of
        // recording a layer that was never applied.
        viewModel.googleMap.toOption().map {
            // The when needs no else because it covers every MapLayer value, so any new layer must
            // be added here as well.
            it.mapType = when (mapLayer) {
                MapLayer.NORMAL_LAYER -> GoogleMap.MAP_TYPE_NORMAL
                MapLayer.SATELLITE_LAYER -> GoogleMap.MAP_TYPE_SATELLITE
                MapLayer.HYBRID_LAYER -> GoogleMap.MAP_TYPE_HYBRID
            }
            viewModel.currentMapLayerState = MapLayerState(
                currentMapLayer = mapLayer,
                isTrafficActive = viewModel.currentMapLayerState.isTrafficActive,
                isSharingLocation = viewModel.currentMapLayerState.isSharingLocation,
                isTeamAccuracyActive = viewModel.currentMapLayerState.isTeamAccuracyActive
            )
        }
    }

    override fun onTrafficLayerSelected(isActive: Boolean) {
        viewModel.googleMap.toOption()
            .map { googleMap -> googleMap.isTrafficEnabled = isActive }
            .map {
                viewModel.currentMapLayerState =
                    MapLayerState(
                        currentMapLayer = viewModel.currentMapLayerState.currentMapLayer,
                        isTrafficActive = isActive,
                        isSharingLocation = viewModel.currentMapLayerState.isSharingLocation,
                        isTeamAccuracyActive = viewModel.currentMapLayerState.isTeamAccuracyActive
                    )
            }
    }

    override fun onTeamAccuracySelected(isActive: Boolean) {
        viewModel.currentMapLayerState =
            MapLayerState(
                currentMapLayer = viewModel.currentMapLayerState.currentMapLayer,
                isTrafficActive = viewModel.currentMapLayerState.isTrafficActive,
                isSharingLocation = viewModel.currentMapLayerState.isSharingLocation,
                isTeamAccuracyActive = isActive
            )

        // For example, a true feature flag with a service set calls changeTeamAccuracyVisibility.
        // A null flag, a false flag or a null service only changes the stored state.
        Option.applicative()
            .map(
                viewModel.teamLocationFeatureActive.value.toOption(),
                viewModel.teamLocationService.toOption(),
                { (locationActive, service) ->
                    if (locationActive) {
                        service.changeTeamAccuracyVisibility(isActive)
                    }
                }
            )
    }

    override fun onShareLocationSelected(isActive: Boolean) {
        viewModel.currentMapLayerState =
            MapLayerState(
                currentMapLayer = viewModel.currentMapLayerState.currentMapLayer,
                isTrafficActive = viewModel.currentMapLayerState.isTrafficActive,
                isSharingLocation = isActive,
                isTeamAccuracyActive = viewModel.currentMapLayerState.isTeamAccuracyActive
            )
        LiveWireLocationHlpr.setShouldShareLocation(isActive)
        viewModel._isLocationHandlerEnabled.postValue(LiveEvent(isActive))
    }
}
