/*
 * A processing message that carries exactly one MapResponse.
 */
package com.melmeza.livewire.features.teamlocation.models

import com.melmeza.livewire.models.MapResponse

data class UpdateTeamMember(val mapResponse: MapResponse): TeamLocationProcessingMessage()
