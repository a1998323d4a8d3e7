package com.melmeza.livewire.features.map

import com.google.android.gms.maps.model.LatLng
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Gives the point at [fraction] (0 = a, 1 = b) of the way from a to b. Implementations are pure, so
 * they can run on any thread.
 */
interface LatLngInterpolator {

    fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng

    /**
     * Along the great circle between the two points.
     */
    class Spherical : LatLngInterpolator {

        override fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng {
            val fromLat = Math.toRadians(a.latitude)
            val fromLng = Math.toRadians(a.longitude)
            val toLat = Math.toRadians(b.latitude)
            val toLng = Math.toRadians(b.longitude)
            val cosFromLat = cos(fromLat)
            val cosToLat = cos(toLat)

            val angle = angleBetween(fromLat, fromLng, toLat, toLng)
            val sinAngle = sin(angle)
            // Points too close for the spherical weights: a straight line is exact enough.
            if (sinAngle < 1E-6) {
                return LatLng(
                    a.latitude + fraction * (b.latitude - a.latitude),
                    a.longitude + fraction * (b.longitude - a.longitude)
                )
            }
            val weightA = sin((1 - fraction) * angle) / sinAngle
            val weightB = sin(fraction * angle) / sinAngle

            // Weighted sum of the two points as unit vectors, turned back into lat/lng.
            val x = weightA * cosFromLat * cos(fromLng) + weightB * cosToLat * cos(toLng)
            val y = weightA * cosFromLat * sin(fromLng) + weightB * cosToLat * sin(toLng)
            val z = weightA * sin(fromLat) + weightB * sin(toLat)

            val lat = atan2(z, sqrt(x * x + y * y))
            val lng = atan2(y, x)
            return LatLng(Math.toDegrees(lat), Math.toDegrees(lng))
        }

        /** Central angle in radians (haversine). */
        private fun angleBetween(fromLat: Double, fromLng: Double, toLat: Double, toLng: Double): Double {
            val sinHalfDLat = sin((fromLat - toLat) / 2)
            val sinHalfDLng = sin((fromLng - toLng) / 2)
            return 2 * asin(
                sqrt(sinHalfDLat * sinHalfDLat + cos(fromLat) * cos(toLat) * sinHalfDLng * sinHalfDLng)
            )
        }
    }
}
