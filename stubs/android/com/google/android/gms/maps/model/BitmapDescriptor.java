// Stand-in for Google Maps SDK's com.google.android.gms.maps.model.BitmapDescriptor: an icon image for a marker.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
  private final Bitmap bitmap;

  BitmapDescriptor(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  /** The image this descriptor draws (not in the SDK; the stand-in keeps it for whoever inspects a marker). */
  public Bitmap getBitmap() {
    return bitmap;
  }
}
