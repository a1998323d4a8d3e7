/*
 * Passes map-response locations to the Google Maps LocationSource listener, or else draws its own
 * colored marker and accuracy circle through the MapListener callbacks. When the map has activated
 * this source, each update goes to the map's listener and any custom bubble is removed. Otherwise
 * a marker is built when none exists, there is no previous response, or the color changed; if not,
 * only the circle radius is updated. After that, the first update moves the camera and later ones
 * may refocus on the team. Marker size and bitmaps are cached in the companion object and shared
 * by every instance.
 */
package com.melmeza.livewire.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.location.Location

import com.melmeza.livewire.R
import com.melmeza.livewire.enums.LocationColor
import com.melmeza.livewire.features.session_connected.SessionConnectedViewModel
import com.melmeza.livewire.models.MapResponse
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.LocationSource
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.ui.IconGenerator

class ApiLocationSource(
        private val displayDensity: Float,
        private val displayWidth: Int,
        private val mMapListener: SessionConnectedViewModel.MapListener
) : LocationSource {

    /**
     * Set by activate and cleared by deactivate; while non-null, updateLocation gives locations to
     * the map instead of drawing its own bubble.
     */
    private var mListener: LocationSource.OnLocationChangedListener? = null
    /**
     * Cleared on the first updateLocation call, so the initial camera move happens once per
     * instance.
     */
    private var mIsFirstLocation = true

    override fun activate(listener: LocationSource.OnLocationChangedListener) {
        this.mListener = listener
    }

    override fun deactivate() {
        this.mListener = null
    }

    fun updateLocation(
            bugMarker: Marker?,
            bugAccuracy: Circle?,
            currentMapResponse: MapResponse,
            lastMapResponse: MapResponse?,
            isFollowingBug: Boolean,
            isFollowingTeam: Boolean
    ) {
        val locationColor = currentMapResponse.locColor
        val locUpdate = currentMapResponse.location
        val latLong = LatLng(locUpdate.latitude, locUpdate.longitude)
        var circleOptions: CircleOptions?
        var markerOptions: MarkerOptions? = null

        // Computed only once, for all instances, from the density of whichever instance gets here
        // first; for example, a density of 2.0 gives 14 * 2 = 28 px.
        if (mMarkerSize == -1) {
            mMarkerSize = (MARKER_SIZE * displayDensity).toInt()
        }

        when {
            mListener != null -> {
                // Note that this also pushes location out to the GoogleMap/BlueDot marker.
                mListener!!.onLocationChanged(locUpdate)

                // Remove the bubble marker/circle from the map
                mMapListener.onRemoveBubble()
            }
            // A marker is (re)built when none exists, no earlier response exists, or the color
            // differs from the last one; otherwise only the radius is adjusted below.
            bugMarker == null || lastMapResponse == null || currentMapResponse.locColor != lastMapResponse.locColor -> {
                // Setup marker
                when (locationColor) {
                    LocationColor.LOCATION_BUG_COLOR_BLUE -> {
                        circleOptions = getCircleOptions(locUpdate, latLong, 17, 135, 255)
                        if (mBlueMarker == null)
                            mBlueMarker = createCircleMarkerBitmap(mMarkerSize, Color.argb(255, 17, 135, 255))
                        markerOptions = getMarkerOptions(latLong, mBlueMarker!!)
                    }
                    LocationColor.LOCATION_BUG_COLOR_PURPLE -> {
                        circleOptions = getCircleOptions(locUpdate, latLong, 128, 0, 128)
                        if (mPurpleMarker == null)
                            mPurpleMarker = createCircleMarkerBitmap(mMarkerSize, Color.argb(255, 128, 0, 128))
                        markerOptions = getMarkerOptions(latLong, mPurpleMarker!!)
                    }
                    LocationColor.LOCATION_BUG_COLOR_GRAY -> {
                        circleOptions = getCircleOptions(locUpdate, latLong, 170, 170, 170)
                        if (mGrayMarker == null)
                            mGrayMarker = createCircleMarkerBitmap(mMarkerSize, Color.argb(255, 170, 170, 170))
                        markerOptions = getMarkerOptions(latLong, mGrayMarker!!)
                    }
                    else -> {
                        // With an unlisted color, both option objects stay null, so the block
                        // below is skipped and any existing bubble is left on the map.
                        circleOptions = null
                    }
                }

                // The old bubble is removed before adding so that only one colored bubble is shown
                // after a color change.
                if (markerOptions != null && circleOptions != null) {
                    // Remove the bubble first
                    mMapListener.onRemoveBubble()

                    // Add the bubble with the new update color
                    mMapListener.onAddBubble(markerOptions, circleOptions)
                }
            }
            // Reached only when the color is unchanged and a marker exists; only the radius
            // follows the new accuracy, and the marker and circle centre are not moved here.
            bugAccuracy != null -> {
                // Circle already exists, set radius
                bugAccuracy.radius = locUpdate.accuracy.toDouble()
            }
        }

        when {
            // On the first update, the team-follow branch is skipped even when isFollowingTeam is
            // true.
            mIsFirstLocation -> {
                // The first time we receive a location, calculate the zoom level and move the camera accordingly
                mIsFirstLocation = false

                // Move the camera to the first location received
                val update = CameraUpdateFactory.newLatLngZoom(latLong, calculateZoomLevel().toFloat())
                mMapListener.onMoveCamera(update)
            }
            isFollowingTeam -> {
                // If user is following team, jump back to team after location updated with marker
                mMapListener.onFollowTeam()
            }
        }
    }

    private fun getMarkerOptions(latLng: LatLng, colorMarker: Bitmap): MarkerOptions {
        return MarkerOptions()
                .position(latLng)
                .flat(true)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(colorMarker))
    }

    private fun getCircleOptions(loc: Location, latLng: LatLng, red: Int, green: Int, blue: Int): CircleOptions {
        // The fill uses the same RGB at alpha 51 of 255 (about 20% opacity) under an opaque
        // stroke; the radius is the location accuracy in meters.
        return CircleOptions()
                .center(latLng)
                .fillColor(Color.argb(51, red, green, blue))
                .strokeColor(Color.argb(255, red, green, blue))
                .strokeWidth(4f)
                .radius(loc.accuracy.toDouble())
    }

    /** @return Fixed zoom level used for the first camera move */
    private fun calculateZoomLevel(): Int {
        return 16
    }

    companion object {
        private const val LOG_TAG = "ApiLocationSource"

        const val MARKER_SIZE = 14

        /** Location and accuracy for center of the US. */
        private const val US_CENTER_LAT = 39.5
        private const val US_CENTER_LONG = -98.57
        private const val US_CENTER_ACC = 1f

        /**
         * -1 marks the size as not yet computed; the bitmaps are built lazily per color and
         * reused.
         */
        private var mMarkerSize: Int = -1
        private var mBlueMarker: Bitmap? = null
        private var mPurpleMarker: Bitmap? = null
        private var mGrayMarker: Bitmap? = null
        private var mZoomLevel: Int = -1

        /**
         * Draws a filled disc, then a white ring 4 px wide inside it; for size 28 the centre is
         * (14, 14), the fill radius is 14 and the ring radius is 12, so the stroke stays within
         * the bitmap.
         */
        fun createCircleMarkerBitmap(markerSize: Int, color: Int): Bitmap {
            val bitmap = Bitmap.createBitmap(markerSize, markerSize, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(bitmap)
            val radius = markerSize / 2f

            val paint = Paint()
            paint.isAntiAlias = true
            paint.shader = null
            paint.style = Paint.Style.FILL
            paint.color = color

            canvas.drawCircle((markerSize / 2).toFloat(), (markerSize / 2).toFloat(), radius, paint)

            paint.strokeWidth = 4f
            // -0x1 is 0xFFFFFFFF, opaque white.
            paint.color = -0x1
            paint.style = Paint.Style.STROKE
            canvas.drawCircle((markerSize / 2).toFloat(), (markerSize / 2).toFloat(), radius - 2f, paint)

            return bitmap
        }

        /**
         * Builds a labeled icon with a new IconGenerator on each call; it differs from
         * createIntermediateMarkerBitmap only in the text style resource.
         */
        fun createCircleMarkerBitmap(context: Context, color: Int, name: String): Bitmap {
            val mIconGenerator = IconGenerator(context)

            mIconGenerator.setColor(color)
            mIconGenerator.setTextAppearance(R.style.TeamLocationMarker)

            return mIconGenerator.makeIcon(name)
        }

        fun createIntermediateMarkerBitmap(context: Context, color: Int, name: String): Bitmap {
            val mIconGenerator = IconGenerator(context)

            mIconGenerator.setColor(color)
            mIconGenerator.setTextAppearance(R.style.TeamLocationIntermediateMarker)

            return mIconGenerator.makeIcon(name)
        }

        /**
         * Uses LOG_TAG as the provider name and returns a fixed point with 1 m accuracy.
         */
        fun getUsCenterLoc(): Location {
            return Location(LOG_TAG).apply {
                latitude = US_CENTER_LAT
                longitude = US_CENTER_LONG
                accuracy = US_CENTER_ACC
            }
        }
    }
}
