/*
 * Holds TeamLocation entries keyed by string; each key goes into a MapResponse.
 */
package com.melmeza.livewire.domain.location.models

data class TeamLocations(
    val locations: Map<String, TeamLocation>
)
