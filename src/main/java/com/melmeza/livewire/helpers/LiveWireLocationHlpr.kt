/*
 * Keeps one shared GPS helper and the team-location recording service in step with the user's
 * sharing choice and the device's location settings. setupLocation creates the helper; after that,
 * checkIfGpsEnabled either prompts through dialogs or connects the helper and starts the service,
 * and disconnectLocation undoes both. Each fix the helper reports is copied into a Bundle and sent
 * through a Messenger to the service's message handler. Two preference flags record whether to
 * share and whether to hide the high accuracy prompt, and mLocAlertDialog holds the last shown
 * dialog so it can be dismissed later.
 */
package com.melmeza.livewire.helpers

import android.app.AlertDialog
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.melmeza.clibrary.googleplayservices.GPSLocationHlpr
import com.melmeza.clibrary.prefs.PrefsHlpr
import com.melmeza.livewire.api.services.LiveWireApiRecordTeamLocationService
import com.melmeza.livewire.app.LiveWireApp
import com.melmeza.livewire.app.LiveWireAppHlpr
import com.google.android.gms.common.ConnectionResult

object LiveWireLocationHlpr {

    /**
     * Read with a default of true, so sharing is on until setShouldShareLocation(false) is stored.
     */
    private const val PREF_SHOULD_SHARE_LOCATION_KEY = "PREF::SHOULD_SHARE_LOCATION_KEY"
    /**
     * Set to true by the Hide Message button and reset to false whenever GPS is found disabled.
     */
    private const val PREF_DONT_PROMPT_FOR_NETWORK_LOCATION_KEY = "PREF::PREF_DONT_PROMPT_FOR_NETWORK_LOCATION_KEY"
    private var mLocAlertDialog: AlertDialog? = null

    /**
     * Created on the first location fix and then reused for every later fix.
     */
    private var messenger: Messenger? = null
    private var mLocationHlpr: GPSLocationHlpr? = null

    /**
     * Built once, when the object is first used, so the same Intent both starts and stops the
     * service.
     */
    private val recordTeamLocationService = Intent(LiveWireApp.appContext, LiveWireApiRecordTeamLocationService::class.java)

    fun setShouldShareLocation(shouldShareLocation: Boolean){
        PrefsHlpr.getInstance().getPrefs().edit().putBoolean(PREF_SHOULD_SHARE_LOCATION_KEY, shouldShareLocation).apply()
    }

    fun shouldShareLocation(): Boolean{
        return PrefsHlpr.getInstance().getPrefs().getBoolean(PREF_SHOULD_SHARE_LOCATION_KEY, true)
    }

    fun checkIfGpsEnabled(act: FragmentActivity) {
        // Does nothing until setupLocation has created the helper, or when the user has opted out
        // of sharing.
        if (mLocationHlpr != null && shouldShareLocation()) {
            // With GPS off, the helper is not connected and the service is not started; clearing
            // the flag makes the high accuracy prompt appear again once GPS is back on but network
            // location is still off.
            if (!mLocationHlpr!!.isGPSEnabled()) {
                clearDontPromptForNetworkLocation()
                showLocationServiceDialog("Your device Location Services are disabled. GPS location needs to be enabled for location tracking.", false, act)
            } else if (mLocationHlpr!!.isGPSEnabled() && !mLocationHlpr!!.isNetworkEnabled() && !PrefsHlpr.getInstance().getPrefs()
                    .getBoolean(PREF_DONT_PROMPT_FOR_NETWORK_LOCATION_KEY, false)
            ) {
                // Tracking still starts on GPS alone while this prompt is showing, because
                // connectLocation runs right after it.
                showLocationServiceDialog("To improve location tracking, please enable High accuracy (GPS, Wi-Fi and cellular networks) for location services.", true, act)
                connectLocation(act)
            } else {
                // Reached when both providers are on, or when GPS is on and the user chose to hide
                // the network prompt.
                connectLocation(act)
            }
        }
    }

    fun clearDontPromptForNetworkLocation() {
        PrefsHlpr.getInstance().getPrefs().edit().putBoolean(PREF_DONT_PROMPT_FOR_NETWORK_LOCATION_KEY, false).apply()
    }

    /**
     * Shown when Continue is tapped while GPS is still off. Yes only closes the dialog, so
     * tracking stays off; No opens the location settings screen.
     */
    internal fun showLocationDisableContinueDialog(act: FragmentActivity) {
        val builder = AlertDialog.Builder(act)
        builder.setTitle("Device Location Services are disabled")
            .setMessage("Are you sure you want to disable location tracking?")
            .setCancelable(false)
            .setPositiveButton("Yes") { dialog, _ -> dialog.dismiss() }
            .setNegativeButton("No") { dialog, _ -> dialog.dismiss()
            handleActionLocationSourceSettings()}
        // Replaces the earlier reference, so dismissLocAlert only reaches the most recently shown
        // dialog.
        mLocAlertDialog = builder.create()
        mLocAlertDialog!!.show()
    }

    internal fun handleActionLocationSourceSettings() {
        val settings = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // The activity is started from the application object rather than from an activity, so it
        // needs NEW_TASK.
        settings.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        LiveWireAppHlpr.getInstance().app.startActivity(settings)
    }

    private fun showLocationServiceDialog(message: String, dontPrompForHighAccuracy: Boolean, act: FragmentActivity) {
        val builder = AlertDialog.Builder(act)
        builder.setTitle("Enable Location Services")
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("Continue") { dialog, _ ->
                if (mLocationHlpr!!.isGPSEnabled()) {
                    dialog.dismiss()
                } else {
                    dialog.dismiss()
                    showLocationDisableContinueDialog(act)
                }
            }
            .setNegativeButton("Open Settings") { dialog, _ -> dialog.dismiss()
            handleActionLocationSourceSettings()

            }
        // Only the network accuracy prompt offers a way to hide it; the GPS-disabled prompt cannot
        // be suppressed.
        if(dontPrompForHighAccuracy) {
            // Remember the choice so the high accuracy prompt is not shown again
            builder.setNeutralButton("Hide Message") { dialog, _ ->
                dialog.dismiss()
                PrefsHlpr.getInstance().getPrefs().edit().putBoolean(PREF_DONT_PROMPT_FOR_NETWORK_LOCATION_KEY, true)
                    .apply()
            }
        }
        mLocAlertDialog = builder.create()
        mLocAlertDialog!!.show()
    }

    fun setupLocation() {
        // Each call replaces the helper and gives it a new listener; checkIfGpsEnabled does
        // nothing while this is still null.
        mLocationHlpr = GPSLocationHlpr(gpsLocationHlprListener, false)
    }

    private fun connectLocation(act: FragmentActivity) {
        if (mLocationHlpr != null) {
            mLocationHlpr!!.connect()
        }
        // From Android O, startForegroundService is required to start a service from the
        // background, and the service must then call startForeground within a short time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            act.startForegroundService(recordTeamLocationService)
        } else {
            act.startService(recordTeamLocationService)
        }
    }

    fun disconnectLocation(act: FragmentActivity) {
        if (mLocationHlpr != null) {
            mLocationHlpr!!.disconnect()
        }
        // The service is stopped even if setupLocation never ran.
        act.stopService(recordTeamLocationService)
    }

    /**
     * Does nothing if no dialog has been shown yet.
     */
    fun dismissLocAlert() = mLocAlertDialog?.dismiss()

    /**
     * Each read builds a new listener object; setupLocation reads it once per helper it creates.
     */
    private val gpsLocationHlprListener: GPSLocationHlpr.Listener
        get() = object : GPSLocationHlpr.Listener {
            override fun onLocationChanged(location: Location) {
                if (messenger == null) {
                    // The Messenger wraps the service's handler directly, so messages are
                    // delivered within this process.
                    messenger = Messenger(LiveWireApiRecordTeamLocationService.messageHandler)
                }
                // Taken from the shared Message pool instead of newly allocated.
                val msg = Message.obtain()
                val bundle = Bundle()
                // Each field is copied as a primitive or string, so the message carries no
                // Location object.
                bundle.putFloat("INTENT_LOCATION_ACCURACY_FLOAT", location.accuracy)
                bundle.putDouble("INTENT_LOCATION_LONGITUDE_DOUBLE", location.longitude)
                bundle.putDouble("INTENT_LOCATION_LATITUDE_DOUBLE", location.latitude)
                bundle.putLong("INTENT_LOCATION_TIME_LONG", location.time)
                bundle.putDouble("INTENT_LOCATION_ALTITUDE_DOUBLE", location.altitude)
                bundle.putFloat("INTENT_LOCATION_BEARING_FLOAT", location.bearing)
                bundle.putLong("INTENT_LOCATION_ELAPSEDREALTIMENANOS_LONG", location.elapsedRealtimeNanos)
                bundle.putFloat("INTENT_LOCATION_SPEED_FLOAT", location.speed)
                bundle.putString("INTENT_LOCATION_PROVIDER_STRING", location.provider)
                msg.data = bundle
                // If sending fails, that fix is dropped and the next fix is sent as usual.
                try {
                    if (messenger != null) {
                        messenger!!.send(msg)
                    }
                } catch (ignored: RemoteException) {
                } catch (ignored: IllegalStateException) {
                }
            }

            // Connection failures are ignored, and nothing here retries the connection.
            override fun onConnectionFailed(connectionResult: ConnectionResult) {

            }
        }


}
