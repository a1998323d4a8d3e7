package com.melmeza.livewire.features.map

/**
 * The choices of the map layers sheet.
 */
interface MapLayerInteractionListener {
    fun onLayerSelected(mapLayer: MapLayer)
    fun onTrafficLayerSelected(isActive: Boolean)
    fun onTeamAccuracySelected(isActive: Boolean)
    fun onShareLocationSelected(isActive: Boolean)
}
