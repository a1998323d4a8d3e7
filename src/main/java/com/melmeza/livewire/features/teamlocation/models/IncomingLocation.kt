/*
 * This incoming location message wraps a mutable ArrayList of MapResponse entries.
 */
package com.melmeza.livewire.features.teamlocation.models

import com.melmeza.livewire.models.MapResponse

data class IncomingLocation(val locations: ArrayList<MapResponse>) : IncomingLocationMessage()
