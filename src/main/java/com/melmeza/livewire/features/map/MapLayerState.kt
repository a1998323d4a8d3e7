/*
 * Immutable snapshot of the dialog's choices; isSharingLocation alone has no default value.
 */
package com.melmeza.livewire.features.map

data class MapLayerState(val currentMapLayer: MapLayer = MapLayer.NORMAL_LAYER,
                         val isTrafficActive: Boolean = false,
                         val isTeamAccuracyActive: Boolean = false,
                         val isSharingLocation: Boolean)
