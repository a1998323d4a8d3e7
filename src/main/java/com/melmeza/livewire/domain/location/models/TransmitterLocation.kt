/*
 * Holds a transmitter's fix with its timestamps and judges liveness two ways: isActive reads the
 * flag, isActiveDate compares recorded and server times.
 */
package com.melmeza.livewire.domain.location.models

import java.text.SimpleDateFormat
import java.util.TimeZone

data class TransmitterLocation(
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
    val active: Int,
    val locationContext: String?,
    val recordedTimestamp: String,
    val serverTimestamp: String,
    val created: String
) {
    /**
     * Calculates location date active
     */
    fun isActiveDate() =
        (recordedTimestamp.isNotBlank() && serverTimestamp.isNotBlank()) && runCatching {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // Both strings are read as GMT, so the device's zone does not shift the comparison.
            simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT")
            val recordedTS = simpleDateFormat.parse(recordedTimestamp)
            // With recorded 12:00:00, server 12:00:14 gives true, but 12:00:15 gives false; text
            // that fails to parse also gives false.
            val serverTS = simpleDateFormat.parse(serverTimestamp)

            //Null check is required so exception is thrown
            recordedTS!!.time + 15000 > serverTS!!.time

        }.getOrDefault(false)

    /**
     * True only when active is exactly 1.
     */
    val isActive: Boolean
        get() = active == 1
}
