/*
 * This processing message pairs one MapResponse with a set of marker icons that may be null.
 */
package com.melmeza.livewire.features.teamlocation.models

import com.melmeza.livewire.models.MapResponse

data class NewTeamMember(val mapResponse: MapResponse, val teamLocationMarkerIcons: TeamLocationMarkerIcons?) : TeamLocationProcessingMessage()
