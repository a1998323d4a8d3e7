// Stand-in for Google Play services' com.google.android.gms.location.FusedLocationProviderApi
// (the member this app calls). Locations come from the platform LocationManager: every enabled
// GPS/network provider for high accuracy, else the network provider. Updates stop when the client
// disconnects.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public class FusedLocationProviderApi {

    FusedLocationProviderApi() {
    }

    /**
     * Throws SecurityException without a location permission, as the platform does.
     */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        final LocationManager locationManager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        final android.location.LocationListener platformListener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        for (String provider : providersFor(locationManager, request)) {
            // The fastest interval becomes the platform's minimum time, with no minimum distance,
            // and the request's interval is ignored; the real fused provider aims for the interval
            // and goes only as fast as the fastest interval allows.
            locationManager.requestLocationUpdates(provider, request.getFastestInterval(), 0f, platformListener, Looper.getMainLooper());
        }
        client.addOnDisconnectAction(new Runnable() {
            @Override
            public void run() {
                locationManager.removeUpdates(platformListener);
            }
        });
    }

    static List<String> providersFor(LocationManager locationManager, LocationRequest request) {
        List<String> providers = new ArrayList<>();
        if (request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        return providers;
    }
}
