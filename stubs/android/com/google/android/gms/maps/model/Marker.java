// Stand-in for Google Maps SDK's com.google.android.gms.maps.model.Marker: a marker kept by the stand-in GoogleMap.
package com.google.android.gms.maps.model;

public final class Marker {
  /** Called when the marker is removed, so the map that holds it drops it. */
  public interface Owner {
    void onRemove(Object shape);
  }

  private final Owner owner;
  private LatLng position;
  private BitmapDescriptor icon;
  /**
   * Flat and anchor are fixed at creation; the SDK has setters for them, plus title, snippet,
   * alpha and rotation, which are absent here.
   */
  private final boolean flat;
  private final float anchorU;
  private final float anchorV;
  private float zIndex;
  private Object tag;
  private boolean visible = true;
  private boolean removed;

  /**
   * Public here; in the SDK markers come only from GoogleMap.addMarker.
   */
  public Marker(MarkerOptions options, Owner owner) {
    if (options.getPosition() == null) {
      throw new IllegalArgumentException("Position in MarkerOptions must not be null");
    }
    this.owner = owner;
    this.position = options.getPosition();
    this.icon = options.getIcon();
    this.flat = options.isFlat();
    this.anchorU = options.getAnchorU();
    this.anchorV = options.getAnchorV();
    this.zIndex = options.getZIndex();
  }

  public LatLng getPosition() {
    return position;
  }

  public void setPosition(LatLng position) {
    if (position == null) {
      throw new IllegalArgumentException("latlng cannot be null - a position is required.");
    }
    this.position = position;
  }

  public void setIcon(BitmapDescriptor icon) {
    this.icon = icon;
  }

  public BitmapDescriptor getIcon() {
    return icon;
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

  public float getZIndex() {
    return zIndex;
  }

  public void setZIndex(float zIndex) {
    this.zIndex = zIndex;
  }

  public Object getTag() {
    return tag;
  }

  public void setTag(Object tag) {
    this.tag = tag;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public void remove() {
    if (!removed) {
      removed = true;
      owner.onRemove(this);
    }
  }
}
