/*
 * This processing message holds only a device id string.
 */
package com.melmeza.livewire.features.teamlocation.models

data class ListenerIdAnimation(val deviceId: String) : TeamLocationProcessingMessage()
