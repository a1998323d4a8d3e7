package com.melmeza.livewire.features.map

/**
 * The base map layers offered in the layers sheet.
 */
enum class MapLayer {
    NORMAL_LAYER,
    SATELLITE_LAYER,
    HYBRID_LAYER
}
