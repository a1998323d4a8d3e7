/*
 * Builds an android.location.Location from a TransmitterLocation; the delay, active flag, context
 * and timestamp strings are not copied.
 */
package com.melmeza.livewire.domain.location.models

import android.location.Location

fun TransmitterLocation.mapToLocation(): Location {
    val location = Location(provider)
    location.accuracy = accuracy.toFloat()
    location.altitude = altitude.toDouble()
    location.bearing = bearing
    location.elapsedRealtimeNanos = elapsedRealtimeNanos
    location.latitude = latitude
    location.longitude = longitude
    location.speed = speed
    location.time = time
    return location
}
