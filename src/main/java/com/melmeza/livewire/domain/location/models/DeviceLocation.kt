/*
 * Holds one location fix plus a delay in milliseconds, an optional context string and an optional
 * listener name.
 */
package com.melmeza.livewire.domain.location.models

data class DeviceLocation(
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
    val locationContext: String?,
    val listenerName: String? = null
)
