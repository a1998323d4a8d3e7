/*
 * Holds one team member's fix: DeviceLocation's measurement fields plus a colour string, with
 * listenerName required rather than optional.
 */
package com.melmeza.livewire.domain.location.models

data class TeamLocation(
    val listenerName: String,
    val locationColor: String,
    val accuracy: Double,
    val altitude: Float,
    val bearing: Float,
    val elapsedRealtimeNanos: Long,
    val latitude: Double,
    val longitude: Double,
    val speed: Float,
    val time: Long,
    val timeDelayMilliseconds: Int,
    val provider: String,
    val locationContext: String?
)
