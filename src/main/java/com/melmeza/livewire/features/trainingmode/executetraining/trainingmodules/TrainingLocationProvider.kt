/*
 * Draws a simulated transmitter on a Google map for training and moves it around. mapLocation
 * first builds three coloured circle icons on a background dispatcher. It then reads the device's
 * last known location and places a marker, an accuracy circle and the camera there.
 * switchTransmitterState redraws the pair in the colour for a status. startMovingTransmitter puts
 * the pair just past the visible area and steps it diagonally once a second through a
 * MapCameraHandler, until stopMovingTransmitter cancels the loop and recentres the camera. The
 * other methods only act on the location, marker and circle that mapLocation stores, so it must
 * finish first.
 */
package com.melmeza.livewire.features.trainingmode.executetraining.trainingmodules

import android.content.Context
import android.graphics.Color
import android.location.Location
import com.melmeza.livewire.features.map.MapCameraHandler
import com.melmeza.livewire.features.map.MapInteractionListener
import com.melmeza.livewire.features.map.models.AudioAndGps
import com.melmeza.livewire.features.map.models.AudioOnly
import com.melmeza.livewire.features.map.models.GpsOnly
import com.melmeza.livewire.features.map.models.LastLocation
import com.melmeza.livewire.features.map.models.TransmitterStatus
import com.melmeza.livewire.helpers.ApiLocationSource
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Every coroutine started here, including the moving loop, is a child of the single job, and map
 * work runs on the main dispatcher.
 */
class TrainingLocationProvider : CoroutineScope {

    private val job = Job()
    private val coroutineName = CoroutineName("TrainingLocationProvider")
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job + coroutineName

    /**
     * Shares job and name with coroutineContext but uses the default pool, so the bitmap drawing
     * stays a child of job while running off the main thread.
     */
    private val backgroundContext = Dispatchers.Default + job + coroutineName

    private val locationRequest = LocationRequest().setInterval(5).setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

    private var client: FusedLocationProviderClient? = null

    /**
     * The three icons stay null until createTransmitterBitmaps finishes, and no marker is drawn
     * while the needed icon is null.
     */
    private var transmitterActiveColorMarker: BitmapDescriptor? = null
    private var transmitterGpsOnlyColorMarker: BitmapDescriptor? = null
    private var transmitterLastLocationMarker: BitmapDescriptor? = null

    /**
     * Handle to the stepping loop, kept so stopMovingTransmitter can cancel it.
     */
    private var movingJob: Job? = null

    /**
     * Set only by the first successful last-location read; switchTransmitterState does nothing
     * while it is null.
     */
    private var currentLocation: Location? = null
    /**
     * The marker and circle are replaced as a pair, and the moving loop only updates them when
     * both are non-null.
     */
    private var currentTransmitterMarker: Marker? = null
    private var currentTransmitterAccuracyCircle: Circle? = null

    /**
     * Assigned by startMovingTransmitter or setNewMapInteraction; until then the moving loop skips
     * its update.
     */
    private var mapCameraHandler: MapCameraHandler? = null

    /**
     * The launched Job is discarded, so callers cannot wait on it, and the drawing happens later
     * in the location listener.
     */
    fun mapLocation(context: Context, map: GoogleMap) {
        mapInitialLocation(this, context, map)
    }

    private fun mapInitialLocation(trainingLocationProvider: TrainingLocationProvider, context: Context, map: GoogleMap): Job {
        // Runs on the main dispatcher, so the map calls in the listener below come from the main
        // thread.
        return trainingLocationProvider.launch {
            client = LocationServices.getFusedLocationProviderClient(context)
            val currentDensity: Float = context.resources.displayMetrics.density
            // The marker size is 14 dp in pixels. For example, a density of 2.0 gives 28 px.
            val markerSizeInPixels = (ApiLocationSource.MARKER_SIZE * currentDensity).toInt()
            // Suspends until all three icons exist, so the listener registered next finds
            // transmitterActiveColorMarker already set.
            createTransmitterBitmaps(markerSizeInPixels)
            // The Task completes later, after this coroutine has returned. If no location is
            // cached the result is null: nothing is drawn and currentLocation stays null.
            client?.lastLocation?.addOnCompleteListener { task ->
                val loc = task.result
                if (loc != null) {
                    currentLocation = loc

                    val cameraUpdate = LatLng(loc.latitude, loc.longitude).let { latLng ->
                        CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM_LEVEL)
                    }

                    // The first drawing always uses the active (blue) icon.
                    val transmitterMarkerOptions = transmitterActiveColorMarker?.let { colorMarker ->
                        getMarkerOptions(loc, colorMarker)
                    }

                    // Marker, circle and camera move are grouped, so either all happen or none do
                    // when the icon is missing.
                    transmitterMarkerOptions?.let { markerOptions ->
                        currentTransmitterMarker = map.addMarker(markerOptions)
                        // The radius is the fix's accuracy in metres, so an accuracy of 12 draws a
                        // 12 m ring.
                        currentTransmitterAccuracyCircle = map.addCircle(getCircleOptions(loc, transmitterActiveColor))
                        map.animateCamera(cameraUpdate)
                    }
                }
            }
        }
    }

    /**
     * async followed at once by await runs the drawing on backgroundContext while this caller
     * waits for it.
     */
    private suspend fun createTransmitterBitmaps(markerSizeInPixels: Int) {
        async(backgroundContext) {
            // Each icon is a solid circle at full alpha (255) in one of the three colours.
            transmitterActiveColorMarker =
                ApiLocationSource.createCircleMarkerBitmap(
                    markerSizeInPixels,
                    Color.argb(
                        transmitterColorAlpha,
                        transmitterActiveColor[0],
                        transmitterActiveColor[1],
                        transmitterActiveColor[2]
                    )
                ).let { bitmap ->
                    BitmapDescriptorFactory.fromBitmap(bitmap)
                }
            transmitterGpsOnlyColorMarker =
                ApiLocationSource.createCircleMarkerBitmap(
                    markerSizeInPixels,
                    Color.argb(
                        transmitterColorAlpha,
                        transmitterGpsOnlyColor[0],
                        transmitterGpsOnlyColor[1],
                        transmitterGpsOnlyColor[2]
                    )
                ).let { bitmap ->
                    BitmapDescriptorFactory.fromBitmap(bitmap)
                }
            transmitterLastLocationMarker =
                ApiLocationSource.createCircleMarkerBitmap(
                    markerSizeInPixels,
                    Color.argb(
                        transmitterColorAlpha,
                        transmitterLastLocationColor[0],
                        transmitterLastLocationColor[1],
                        transmitterLastLocationColor[2]
                    )
                ).let { bitmap ->
                    BitmapDescriptorFactory.fromBitmap(bitmap)
                }
        }.await()
    }

    /**
     * The new pair is placed at currentLocation, the first fix, not at the position a moving
     * marker has reached.
     */
    fun switchTransmitterState(map: GoogleMap, transmitterState: TransmitterStatus) {
        val loc = currentLocation
        if (loc != null) {
            // Both old objects are removed first so only one pair is shown. If the chosen icon is
            // null, they are removed and nothing replaces them.
            currentTransmitterMarker?.remove()
            currentTransmitterAccuracyCircle?.remove()
            val transmitterIconAndColour = when (transmitterState) {
                AudioAndGps -> {
                    transmitterActiveColorMarker to transmitterActiveColor
                }
                GpsOnly -> {
                    transmitterGpsOnlyColorMarker to transmitterGpsOnlyColor
                }
                LastLocation -> {
                    transmitterLastLocationMarker to transmitterLastLocationColor
                }
                // AudioOnly uses the same grey look as LastLocation.
                AudioOnly -> {
                    transmitterLastLocationMarker to transmitterLastLocationColor
                }
            }
            val transmitterMarkerOptions = transmitterIconAndColour.first?.let { colorMarker ->
                getMarkerOptions(loc, colorMarker)
            }
            val transmitterAccuracyCircle = getCircleOptions(loc, transmitterIconAndColour.second)

            // The circle is added only together with the marker, keeping them paired for the
            // moving loop.
            transmitterMarkerOptions?.let { markerOptions ->
                currentTransmitterMarker = map.addMarker(markerOptions)
                currentTransmitterAccuracyCircle = map.addCircle(transmitterAccuracyCircle)
            }
        }
    }

    /**
     * Offsets 0.01 degrees past the north-east corner. For example, a corner at (51.50, -0.12)
     * gives (51.51, -0.11), just out of view. The existing objects are moved, not recreated.
     */
    fun moveTransmitterOffScreen(map: GoogleMap) {
        val visibleLatBounds = map.projection.visibleRegion.latLngBounds
        val offscreenOffset = 0.01
        val coordinate = LatLng(visibleLatBounds.northeast.latitude + offscreenOffset, visibleLatBounds.northeast.longitude + offscreenOffset)
        currentTransmitterMarker?.let {
            it.position = coordinate
        }
        currentTransmitterAccuracyCircle?.let {
            it.center = coordinate
        }
    }

    /**
     * Each tick hands the current point to mapCameraHandler with the marker and circle, then
     * advances the point.
     */
    private fun startMoving(
        coroutineScope: CoroutineScope,
        locationLatLng: LatLng
    ): Job = coroutineScope.launch {
        var newLocationLatLng = locationLatLng
        // In degrees per axis per tick, so after 60 one-second ticks the point has moved 0.006
        // degrees north and 0.006 east.
        val distanceIncrementer = 0.0001
        // isActive is checked each pass and delay is cancellable, so cancel stops the loop within
        // one tick.
        while (isActive) {
            currentTransmitterMarker?.let { marker ->
                currentTransmitterAccuracyCircle?.let { circle ->
                    mapCameraHandler?.updateLocation(
                        newLocationLatLng,
                        marker,
                        circle,
                        true,
                        true
                    )
                }
            }
            newLocationLatLng = LatLng(
                newLocationLatLng.latitude + distanceIncrementer,
                newLocationLatLng.longitude + distanceIncrementer
            )
            delay(1000)
        }
    }

    /**
     * Uses the same off-screen placement as moveTransmitterOffScreen, then starts the loop from
     * that point.
     */
    fun startMovingTransmitter(map: GoogleMap, mapInteractionListener: MapInteractionListener) {
        val visibleLatBounds = map.projection.visibleRegion.latLngBounds
        val offscreenOffset = 0.01
        val coordinate = LatLng(visibleLatBounds.northeast.latitude + offscreenOffset, visibleLatBounds.northeast.longitude + offscreenOffset)
        currentTransmitterMarker?.let {
            it.position = coordinate
        }
        currentTransmitterAccuracyCircle?.let {
            it.center = coordinate
        }
        // launch dispatches onto the main dispatcher, so when this is called on the main thread
        // the handler on the next line is set before the loop's first pass.
        movingJob = startMoving(this, coordinate)
        mapCameraHandler = MapCameraHandler(map, mapInteractionListener)
    }

    /**
     * Swaps the handler without restarting the loop, which reads the field each tick and picks up
     * the new one on its next pass.
     */
    fun setNewMapInteraction(map: GoogleMap, mapInteractionListener: MapInteractionListener) {
        mapCameraHandler = MapCameraHandler(map, mapInteractionListener)
    }

    /**
     * Cancels first so the marker has stopped before the camera centres on it.
     */
    fun stopMovingTransmitter(map: GoogleMap) {
        movingJob?.cancel()
        centerOnTransmitter(map)
    }

    /**
     * Zooms to level 18, wider than the initial level of 20, and does nothing if no marker was
     * ever drawn.
     */
    fun centerOnTransmitter(map: GoogleMap) {
        currentTransmitterMarker?.let { marker ->
            val cameraUpdate = LatLng(marker.position.latitude, marker.position.longitude).let { latLng ->
                CameraUpdateFactory.newLatLngZoom(latLng, MOVING_ZOOM_LEVEL)
            }
            map.animateCamera(cameraUpdate)
        }
    }

    private companion object {
        const val transmitterColorAlpha = 255
        const val transmitterAccuracyCircleStrokeColorAlpha = 255
        /**
         * 51 of 255 gives the fill about 20% opacity, while the stroke stays opaque.
         */
        const val transmitterAccuracyCircleFillColorAlpha = 51
        const val DEFAULT_CIRCLE_STROKE_WIDTH = 4.0f
        const val DEFAULT_ZOOM_LEVEL = 20f
        const val MOVING_ZOOM_LEVEL = 18f

        // This is the color value for BLue [17, 135, 255]
        val transmitterActiveColor = intArrayOf(17, 135, 255 )

        // This is the color value for Violet [128, 0, 128]
        val transmitterGpsOnlyColor = intArrayOf(128, 0, 128)

        // This is the color value for Grey [170, 170, 170]
        val transmitterLastLocationColor = intArrayOf(170, 170, 170)
    }

    /**
     * color is read as red, green, blue at indexes 0 to 2, so it needs at least three entries.
     */
    private fun getCircleOptions(loc: Location, color: IntArray) =
        CircleOptions()
            .center(LatLng(loc.latitude, loc.longitude))
            .fillColor(Color.argb(transmitterAccuracyCircleFillColorAlpha, color[0], color[1], color[2]))
            .strokeColor(Color.argb(transmitterAccuracyCircleStrokeColorAlpha, color[0], color[1], color[2]))
            .strokeWidth(DEFAULT_CIRCLE_STROKE_WIDTH)
            .radius(loc.accuracy.toDouble())

    /**
     * A flat marker lies on the map and turns with it, and the anchor (0.5, 0.5) centres the icon
     * on the point.
     */
    private fun getMarkerOptions(loc: Location, colorMarker: BitmapDescriptor): MarkerOptions =
        MarkerOptions()
            .position(LatLng(loc.latitude, loc.longitude))
            .flat(true)
            .anchor(0.5f, 0.5f)
            .icon(colorMarker)
}
