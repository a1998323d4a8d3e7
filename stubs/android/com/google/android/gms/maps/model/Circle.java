// Stand-in for Google Maps SDK's com.google.android.gms.maps.model.Circle: a circle kept by the stand-in GoogleMap.
package com.google.android.gms.maps.model;

public final class Circle {
  private final Marker.Owner owner;
  private LatLng center;
  private double radius;
  /**
   * Fill colour, stroke colour and stroke width are fixed at creation, while the SDK's Circle has
   * setters for them.
   */
  private final int fillColor;
  private final int strokeColor;
  private final float strokeWidth;
  private boolean visible;
  private boolean removed;

  /**
   * Public here; in the SDK circles come only from GoogleMap.addCircle.
   */
  public Circle(CircleOptions options, Marker.Owner owner) {
    if (options.getCenter() == null) {
      throw new IllegalArgumentException("center must not be null.");
    }
    this.owner = owner;
    this.center = options.getCenter();
    this.radius = options.getRadius();
    this.fillColor = options.getFillColor();
    this.strokeColor = options.getStrokeColor();
    this.strokeWidth = options.getStrokeWidth();
    this.visible = options.isVisible();
  }

  public LatLng getCenter() {
    return center;
  }

  public void setCenter(LatLng center) {
    if (center == null) {
      throw new IllegalArgumentException("center must not be null.");
    }
    this.center = center;
  }

  public double getRadius() {
    return radius;
  }

  public void setRadius(double radius) {
    if (radius < 0) {
      throw new IllegalArgumentException("radius is negative");
    }
    this.radius = radius;
  }

  public int getFillColor() {
    return fillColor;
  }

  public int getStrokeColor() {
    return strokeColor;
  }

  public float getStrokeWidth() {
    return strokeWidth;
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
