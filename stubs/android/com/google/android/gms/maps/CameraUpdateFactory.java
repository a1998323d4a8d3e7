// Stand-in for Google Maps SDK's com.google.android.gms.maps.CameraUpdateFactory (Web Mercator, 256 px tiles).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
  private CameraUpdateFactory() {
  }

  public static CameraUpdate newLatLng(final LatLng latLng) {
    return new CameraUpdate((current, w, h) -> new CameraPosition(latLng, current.zoom, current.tilt, current.bearing));
  }

  public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
    return new CameraUpdate((current, w, h) -> new CameraPosition(latLng, zoom, current.tilt, current.bearing));
  }

  /** Centres the bounds and picks the largest zoom that shows them inside the padding. */
  public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
    // Before the map's view is laid out, this stub fits the bounds into a 1080 by 1920 px default
    // viewport, while the SDK throws IllegalStateException for this update.
    return new CameraUpdate((current, w, h) -> {
      double east = bounds.northeast.longitude;
      if (east < bounds.southwest.longitude) east += 360.0;
      double lngSpan = east - bounds.southwest.longitude;
      double ySouth = GoogleMap.mercatorY(bounds.southwest.latitude);
      double yNorth = GoogleMap.mercatorY(bounds.northeast.latitude);
      double width = Math.max(1, w - 2 * padding);
      double height = Math.max(1, h - 2 * padding);
      double zoomX = lngSpan > 0 ? log2(width * 360.0 / (GoogleMap.TILE_SIZE * lngSpan)) : Double.MAX_VALUE;
      double zoomY = yNorth > ySouth ? log2(height * 2 * Math.PI / (GoogleMap.TILE_SIZE * (yNorth - ySouth))) : Double.MAX_VALUE;
      float zoom = (float) Math.min(zoomX, zoomY);
      LatLng center = new LatLng(GoogleMap.latitudeOf((ySouth + yNorth) / 2), bounds.southwest.longitude + lngSpan / 2);
      return new CameraPosition(center, zoom, current.tilt, current.bearing);
    });
  }

  private static double log2(double x) {
    return Math.log(x) / Math.log(2);
  }
}
