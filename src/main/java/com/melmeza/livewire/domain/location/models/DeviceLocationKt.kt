/*
 * Converts between DeviceLocation and Android's Location in both directions; only the fields
 * Location has survive, so a round trip resets timeDelayMilliseconds to 0 and locationContext to
 * null and keeps only the listenerName passed back in.
 */
@file:JvmName("DeviceLocationKt")

package com.melmeza.livewire.domain.location.models

import android.location.Location

fun DeviceLocation.mapToLocation(): Location {
    return Location(provider).apply {
        // Accuracy narrows from Double to Float, so 0.1 comes back as about 0.10000000149 after a
        // round trip.
        accuracy = this@mapToLocation.accuracy.toFloat()
        altitude = this@mapToLocation.altitude.toDouble()
        bearing = this@mapToLocation.bearing
        elapsedRealtimeNanos = this@mapToLocation.elapsedRealtimeNanos
        latitude = this@mapToLocation.latitude
        longitude = this@mapToLocation.longitude
        speed = this@mapToLocation.speed
        time = this@mapToLocation.time
        provider = this@mapToLocation.provider
    }
}

fun Location.mapToDeviceLocation(listenerName: String?): DeviceLocation {
    return DeviceLocation(
        accuracy = this.accuracy.toDouble(),
        altitude = this.altitude.toFloat(),
        bearing = this.bearing,
        elapsedRealtimeNanos = this.elapsedRealtimeNanos,
        latitude = this.latitude,
        longitude = this.longitude,
        speed = this.speed,
        time = this.time,
        timeDelayMilliseconds = 0,
        provider = this.provider,
        locationContext = null,
        listenerName = listenerName
    )
}
