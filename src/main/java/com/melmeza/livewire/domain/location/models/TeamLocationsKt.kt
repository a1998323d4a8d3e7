/*
 * Turns a TeamLocations map into a list of MapResponse entries, each with the converted Location,
 * a color, the map key and the listener name.
 */
package com.melmeza.livewire.domain.location.models

import com.melmeza.livewire.enums.LocationColor
import com.melmeza.livewire.models.MapResponse

fun TeamLocations.mapToMapResponse(): ArrayList<MapResponse> {
    // Presized to the entry count, but skipped entries leave the list shorter; an empty map gives
    // an empty list.
    val responses = ArrayList<MapResponse>(locations.size)
    locations.forEach {
        // Entries that fail to map (e.g. a non-numeric color) are skipped
        runCatching {
            responses.add(
                MapResponse(
                    it.value.mapToLocation(),
                    LocationColor.fromInt(it.value.locationColor.toInt()),
                    it.key,
                    it.value.listenerName
                )
            )
        }
    }
    return responses
}
