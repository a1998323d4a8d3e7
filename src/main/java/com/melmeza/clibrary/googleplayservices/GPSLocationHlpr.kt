package com.melmeza.clibrary.googleplayservices

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Bundle

import com.melmeza.clibrary.app.CLibraryAppHlpr
import com.melmeza.clibrary.logs.LogHlpr
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices

/**
 * <p>
 * Class for using the Google Play Services to get a Location back. Location updates are passed
 * on to the given Listener.
 * </p>
 */
/**
 * <p>Constructor</p>
 * <p>
 * Initializes the GoogleApiClient and LocationRequest objects. LocationRequest contains
 * the parameters for the type of location tracking you want.
 * </p>
 *
 * @param mListener is something that implements GPSLocationHlpr.Listener
 */
class GPSLocationHlpr(private val mListener: Listener
                      , private var mDisconnectAfterFirstLocation: Boolean) : GoogleApiClient.ConnectionCallbacks
                                                                                              , GoogleApiClient.OnConnectionFailedListener
                                                                                              , com.google.android.gms.location.LocationListener {

    companion object {
        private const val LOG_TAG = "GPSLocationHlpr"
        private const val CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000
        /**
         * let's define the minimum and maximum desired update interval.
         */
        private const val Five_SECOND = 5 * 1000
        private const val TENTH_SECOND = 100
    }


    private val mGoogleApiClient: GoogleApiClient
    private val mLocationRequest: LocationRequest

    init {
        // Create an instance of GoogleAPIClient.
        mGoogleApiClient = GoogleApiClient.Builder(CLibraryAppHlpr.getInstance().app).addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build()
        mLocationRequest = LocationRequest.create()
        mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        // Both intervals are 5000 ms (5 * 1000), so updates arrive about every five seconds and
        // are never delivered faster than that.
        mLocationRequest.interval = Five_SECOND.toLong()
        mLocationRequest.fastestInterval = Five_SECOND.toLong()
    }

    interface Listener {
        abstract fun onLocationChanged(location: Location)
        abstract fun onConnectionFailed(connectionResult: ConnectionResult)
    }

    /**
     * Checks the system to see whether the GPS provider is enabled.
     *
     * @return : boolean telling us if the gps is enabled.
     */
    fun isGPSEnabled(): Boolean {
        val locationManager = CLibraryAppHlpr.getInstance().app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // This only reports whether the provider is switched on, not whether a fix is available.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * Checks the system to see whether the network provider is enabled.
     *
     * @return : boolean telling us if the network is enabled.
     */
    fun isNetworkEnabled(): Boolean {
        val locationManager = CLibraryAppHlpr.getInstance().app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * Connect the api client. onConnected will be called
     * once the connection succeeds.
     */
    fun connect() {
        // The connection is asynchronous; the result arrives in onConnected or onConnectionFailed,
        // both registered on the client in init.
        mGoogleApiClient.connect()
    }

    /**
     * Stop the Location services.
     */
    fun disconnect() {
        mGoogleApiClient.disconnect()
    }

    /**
     * Called by Location Services if the attempt to Location Services fails.
     * The result is passed on to the listener.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        // The result is passed on unchanged, so any resolution is left to the listener.
        mListener.onConnectionFailed(connectionResult)
    }

    /**
     * Called by Location Services when the request to connect the
     * client finishes successfully. At this point, we start periodic updates.
     */
    override fun onConnected(bundle: Bundle?) {
        LogHlpr.getInstance().logDebugMessage(LOG_TAG, "Connected")
        // Updates are requested only here, once the client is connected; the client must be
        // connected before FusedLocationApi accepts the request.
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient,
                mLocationRequest,
                this
        )
    }

    /**
     * Called by LocationRequest#requestLocationUpdates when there is a new location. Passes the
     * location to the listener and disconnects if only the first location is wanted.
     */
    override fun onLocationChanged(location: Location) {
        // The listener receives the location before any disconnect, so the single-fix case still
        // delivers its first location.
        mListener.onLocationChanged(location)
        // When true, this acts as a one-shot request; when false, updates continue every interval
        // until disconnect() is called.
        if (mDisconnectAfterFirstLocation) {
            disconnect()
        }
    }

    override fun onConnectionSuspended(cause: Int) {
        // Codes 1 and 2 match the GoogleApiClient.ConnectionCallbacks suspension causes; any other
        // value is logged as unknown. Nothing here reconnects.
        val causeText = when(cause) {
            GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED -> "CAUSE_SERVICE_DISCONNECTED"
            GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST -> "CAUSE_NETWORK_LOST"
            else -> {
                "UNKOWN"
            }
        }
        LogHlpr.getInstance().logDebugMessage(LOG_TAG, "Suspended/Disconnected. Please re-connect. Cause: " + causeText)
    }
}
