// Stand-in for Google Maps SDK's com.google.android.gms.maps.model.MarkerOptions: how a new marker looks.
package com.google.android.gms.maps.model;

/**
 * The SDK's title, snippet, visible, alpha, rotation and draggable options are absent here.
 */
public final class MarkerOptions {
  private LatLng position;
  private boolean flat;
  private float anchorU = 0.5f;
  private float anchorV = 1.0f;
  private BitmapDescriptor icon;
  private float zIndex;

  public MarkerOptions position(LatLng latLng) {
    if (latLng == null) {
      throw new IllegalArgumentException("latlng cannot be null - a position is required.");
    }
    this.position = latLng;
    return this;
  }

  public MarkerOptions flat(boolean flat) {
    this.flat = flat;
    return this;
  }

  public MarkerOptions anchor(float u, float v) {
    this.anchorU = u;
    this.anchorV = v;
    return this;
  }

  public MarkerOptions icon(BitmapDescriptor icon) {
    this.icon = icon;
    return this;
  }

  public MarkerOptions zIndex(float zIndex) {
    this.zIndex = zIndex;
    return this;
  }

  public LatLng getPosition() {
    return position;
  }

  public boolean isFlat() {
    return flat;
  }

  public float getAnchorU() {
    return anchorU;
  }

  public float getAnchorV() {
    return anchorV;
  }

  public BitmapDescriptor getIcon() {
    return icon;
  }

  public float getZIndex() {
    return zIndex;
  }
}
