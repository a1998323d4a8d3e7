// Stand-in for Google Maps SDK's com.google.android.gms.maps.UiSettings: the map's on-screen controls, kept as flags.
package com.google.android.gms.maps;

public final class UiSettings {
  private boolean zoomControlsEnabled = true;
  private boolean myLocationButtonEnabled = true;

  UiSettings() {
  }

  public boolean isZoomControlsEnabled() {
    return zoomControlsEnabled;
  }

  public void setZoomControlsEnabled(boolean enabled) {
    this.zoomControlsEnabled = enabled;
  }

  public boolean isMyLocationButtonEnabled() {
    return myLocationButtonEnabled;
  }

  public void setMyLocationButtonEnabled(boolean enabled) {
    this.myLocationButtonEnabled = enabled;
  }
}
