// Stand-in for Google Maps SDK's com.google.android.gms.maps.model.LatLngBounds: a lat/lng rectangle.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
  public final LatLng southwest;
  public final LatLng northeast;

  /**
   * Corners are not checked here, while the SDK throws IllegalArgumentException when the northeast
   * latitude lies below the southwest latitude.
   */
  public LatLngBounds(LatLng southwest, LatLng northeast) {
    this.southwest = southwest;
    this.northeast = northeast;
  }

  public LatLng getCenter() {
    double lat = (southwest.latitude + northeast.latitude) / 2.0;
    double east = northeast.longitude;
    // A box that crosses the antimeridian has its east edge west of its west edge.
    if (east < southwest.longitude) east += 360.0;
    return new LatLng(lat, (southwest.longitude + east) / 2.0);
  }

  public boolean contains(LatLng point) {
    boolean inLat = southwest.latitude <= point.latitude && point.latitude <= northeast.latitude;
    boolean inLng = southwest.longitude <= northeast.longitude
        ? southwest.longitude <= point.longitude && point.longitude <= northeast.longitude
        : southwest.longitude <= point.longitude || point.longitude <= northeast.longitude;
    return inLat && inLng;
  }

  public static final class Builder {
    private double south = Double.POSITIVE_INFINITY;
    private double north = Double.NEGATIVE_INFINITY;
    private double west = Double.NaN;
    private double east = Double.NaN;

    public Builder include(LatLng point) {
      south = Math.min(south, point.latitude);
      north = Math.max(north, point.latitude);
      double lng = point.longitude;
      if (Double.isNaN(west)) {
        west = lng;
        east = lng;
      } else if (!containsLng(lng)) {
        // Grow towards whichever side needs the smaller extension.
        if (((west - lng) + 360.0) % 360.0 < ((lng - east) + 360.0) % 360.0) {
          west = lng;
        } else {
          east = lng;
        }
      }
      return this;
    }

    private boolean containsLng(double lng) {
      return west <= east ? west <= lng && lng <= east : west <= lng || lng <= east;
    }

    public LatLngBounds build() {
      if (Double.isNaN(west)) {
        throw new IllegalStateException("no included points");
      }
      return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
    }
  }
}
