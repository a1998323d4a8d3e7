/*
 * This processing message wraps a callback that takes a LatLngBounds.Builder and a Boolean, so the
 * sender decides what is done with the builder.
 */
package com.melmeza.livewire.features.teamlocation.models

import com.google.android.gms.maps.model.LatLngBounds

data class TeamLocationBounds(val action: (LatLngBounds.Builder, Boolean) -> Unit) : TeamLocationProcessingMessage()
