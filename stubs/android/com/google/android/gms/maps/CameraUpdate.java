// Stand-in for Google Maps SDK's com.google.android.gms.maps.CameraUpdate: a camera move, applied by the stand-in GoogleMap.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
  interface Move {
    CameraPosition apply(CameraPosition current, int widthPx, int heightPx);
  }

  final Move move;

  CameraUpdate(Move move) {
    this.move = move;
  }
}
