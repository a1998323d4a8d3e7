/*
 * This processing message holds only the device id string of a team member.
 */
package com.melmeza.livewire.features.teamlocation.models

data class RemoveTeamMember(val deviceId: String) : TeamLocationProcessingMessage()
