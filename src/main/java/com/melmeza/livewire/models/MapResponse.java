package com.melmeza.livewire.models;

import android.location.Location;

import com.melmeza.livewire.enums.LocationColor;

/**
 * One position to show on the map: the location, its colour, and for team members the device
 * location id and listener name (both null for the transmitter).
 */
public class MapResponse {

    private final Location location;
    private final LocationColor locColor;
    private final String deviceLocationId;
    private final String name;

    public MapResponse(Location location, LocationColor locColor, String deviceLocationId, String name) {
        this.location = location;
        this.locColor = locColor;
        this.deviceLocationId = deviceLocationId;
        this.name = name;
    }

    public Location getLocation() {
        return location;
    }

    public LocationColor getLocColor() {
        return locColor;
    }

    public String getDeviceLocationId() {
        return deviceLocationId;
    }

    public String getName() {
        return name;
    }
}
