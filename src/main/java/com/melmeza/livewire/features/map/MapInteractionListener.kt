package com.melmeza.livewire.features.map

/**
 * Told when the user moves the map with a gesture (pan or zoom), not when the app moves the camera.
 */
interface MapInteractionListener {
    fun userMovedMap()
}
