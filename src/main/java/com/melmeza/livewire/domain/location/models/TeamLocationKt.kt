/*
 * Builds an android.location.Location from a TeamLocation by copying position, motion and time
 * fields, converting accuracy and altitude to the types Location expects.
 */
package com.melmeza.livewire.domain.location.models

import android.location.Location

fun TeamLocation.mapToLocation(): Location {
    val location = Location(provider)
    location.accuracy = accuracy.toFloat()
    location.altitude = altitude.toDouble()
    location.bearing = bearing
    location.elapsedRealtimeNanos = elapsedRealtimeNanos
    location.latitude = latitude
    location.longitude = longitude
    location.speed = speed
    location.time = time
    location.provider = provider
    return location
}
