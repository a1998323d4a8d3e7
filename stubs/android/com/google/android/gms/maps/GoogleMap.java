// Stand-in for Google Maps SDK's com.google.android.gms.maps.GoogleMap. Nothing is drawn: the map keeps its
// markers, circles, map type, traffic flag, camera, my-location layer and listeners in memory, moves the camera
// at once (no animation), and takes taps and drags on its view as marker clicks and user pans.
package com.google.android.gms.maps;

import android.location.Location;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
  public static final int MAP_TYPE_NONE = 0;
  public static final int MAP_TYPE_NORMAL = 1;
  public static final int MAP_TYPE_SATELLITE = 2;
  public static final int MAP_TYPE_TERRAIN = 3;
  public static final int MAP_TYPE_HYBRID = 4;

  static final double TILE_SIZE = 256.0;
  private static final float MIN_ZOOM = 2f;
  private static final float MAX_ZOOM = 21f;
  /** Viewport used while the map's view has not been laid out yet. */
  private static final int DEFAULT_WIDTH_PX = 1080;
  private static final int DEFAULT_HEIGHT_PX = 1920;
  private static final float MARKER_HIT_RADIUS_DP = 24f;

  public interface OnMarkerClickListener {
    boolean onMarkerClick(Marker marker);
  }

  public interface OnCameraMoveStartedListener {
    int REASON_GESTURE = 1;
    int REASON_API_ANIMATION = 2;
    int REASON_DEVELOPER_ANIMATION = 3;

    void onCameraMoveStarted(int reason);
  }

  private final List<Marker> markers = new ArrayList<>();
  private final List<Circle> circles = new ArrayList<>();
  private final Marker.Owner owner = shape -> {
    markers.remove(shape);
    circles.remove(shape);
  };
  private final UiSettings uiSettings = new UiSettings();
  private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
  private float maxZoomPreference = MAX_ZOOM;
  private int mapType = MAP_TYPE_NORMAL;
  private boolean trafficEnabled;
  private boolean myLocationEnabled;
  private LocationSource locationSource;
  private Location myLocation;
  private final LocationSource.OnLocationChangedListener myLocationListener = location -> myLocation = location;
  private OnMarkerClickListener onMarkerClickListener;
  private OnCameraMoveStartedListener onCameraMoveStartedListener;
  private View view;

  GoogleMap() {
  }

  // region view and gestures

  void attachView(View view) {
    this.view = view;
    if (view != null) {
      view.setOnTouchListener(new GestureHandler());
    }
  }

  /**
   * Only one-finger taps and drags are handled; the SDK's pinch zoom, rotation, tilt and fling
   * gestures do nothing here, and UiSettings has no flags to turn gestures off.
   */
  private final class GestureHandler implements View.OnTouchListener {
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    private boolean dragging;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
          downX = lastX = event.getX();
          downY = lastY = event.getY();
          dragging = false;
          return true;
        case MotionEvent.ACTION_MOVE:
          if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY)
              > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
            dragging = true;
            cameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
          }
          if (dragging) {
            panBy(lastX - event.getX(), lastY - event.getY());
          }
          lastX = event.getX();
          lastY = event.getY();
          return true;
        case MotionEvent.ACTION_UP:
          if (!dragging) {
            tapAt(event.getX(), event.getY());
          }
          return true;
        default:
          return true;
      }
    }
  }

  private void panBy(float dxPx, float dyPx) {
    double worldPx = TILE_SIZE * Math.pow(2, cameraPosition.zoom);
    double x = (cameraPosition.target.longitude + 180.0) / 360.0 * worldPx + dxPx;
    double y = (Math.PI - mercatorY(cameraPosition.target.latitude)) / (2 * Math.PI) * worldPx + dyPx;
    LatLng target = new LatLng(latitudeOf(Math.PI - y / worldPx * 2 * Math.PI), x / worldPx * 360.0 - 180.0);
    cameraPosition = new CameraPosition(target, cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing);
  }

  private void tapAt(float x, float y) {
    float density = view != null ? view.getResources().getDisplayMetrics().density : 1f;
    double radius = MARKER_HIT_RADIUS_DP * density;
    Marker hit = null;
    double best = 0;
    // Of the markers under the finger, the one drawn on top (highest z-index) wins, then the nearest.
    for (Marker marker : markers) {
      if (!marker.isVisible()) continue;
      float[] p = toScreen(marker.getPosition());
      double d = Math.hypot(p[0] - x, p[1] - y);
      if (d > radius) continue;
      if (hit == null || marker.getZIndex() > hit.getZIndex() || (marker.getZIndex() == hit.getZIndex() && d < best)) {
        hit = marker;
        best = d;
      }
    }
    if (hit == null) return;
    if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(hit)) {
      // Default behaviour of a marker click: centre the camera on the marker.
      cameraMoveStarted(OnCameraMoveStartedListener.REASON_API_ANIMATION);
      cameraPosition = new CameraPosition(hit.getPosition(), cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing);
    }
  }

  private float[] toScreen(LatLng latLng) {
    double worldPx = TILE_SIZE * Math.pow(2, cameraPosition.zoom);
    double dx = (latLng.longitude - cameraPosition.target.longitude) / 360.0 * worldPx;
    double dy = (mercatorY(cameraPosition.target.latitude) - mercatorY(latLng.latitude)) / (2 * Math.PI) * worldPx;
    return new float[] {(float) (widthPx() / 2.0 + dx), (float) (heightPx() / 2.0 + dy)};
  }

  private int widthPx() {
    return view != null && view.getWidth() > 0 ? view.getWidth() : DEFAULT_WIDTH_PX;
  }

  private int heightPx() {
    return view != null && view.getHeight() > 0 ? view.getHeight() : DEFAULT_HEIGHT_PX;
  }

  static double mercatorY(double latitude) {
    double lat = Math.max(-85.0511, Math.min(85.0511, latitude));
    return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
  }

  static double latitudeOf(double mercatorY) {
    return Math.toDegrees(2 * Math.atan(Math.exp(mercatorY)) - Math.PI / 2);
  }

  // endregion

  // region camera

  public final CameraPosition getCameraPosition() {
    return cameraPosition;
  }

  public final void moveCamera(CameraUpdate update) {
    cameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    CameraPosition next = update.move.apply(cameraPosition, widthPx(), heightPx());
    float zoom = Math.max(MIN_ZOOM, Math.min(maxZoomPreference, next.zoom));
    cameraPosition = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
  }

  /** Nothing is drawn, so the animation ends at once at its final position. */
  public final void animateCamera(CameraUpdate update) {
    moveCamera(update);
  }

  /**
   * Returns the zoom preference set here, while the SDK reports the largest zoom available for the
   * current position and map type.
   */
  public final float getMaxZoomLevel() {
    return maxZoomPreference;
  }

  public final void setMaxZoomPreference(float maxZoomPreference) {
    this.maxZoomPreference = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, maxZoomPreference));
    if (cameraPosition.zoom > this.maxZoomPreference) {
      cameraPosition = new CameraPosition(cameraPosition.target, this.maxZoomPreference, cameraPosition.tilt, cameraPosition.bearing);
    }
  }

  /**
   * The region is an axis-aligned rectangle around the target that ignores tilt and bearing, while
   * the SDK's visible region follows them.
   */
  public final Projection getProjection() {
    double worldPx = TILE_SIZE * Math.pow(2, cameraPosition.zoom);
    double halfLng = widthPx() / worldPx * 360.0 / 2;
    double centerY = mercatorY(cameraPosition.target.latitude);
    double halfY = heightPx() / worldPx * 2 * Math.PI / 2;
    LatLng southwest = new LatLng(latitudeOf(centerY - halfY), cameraPosition.target.longitude - halfLng);
    LatLng northeast = new LatLng(latitudeOf(centerY + halfY), cameraPosition.target.longitude + halfLng);
    LatLng northwest = new LatLng(northeast.latitude, southwest.longitude);
    LatLng southeast = new LatLng(southwest.latitude, northeast.longitude);
    return new Projection(new VisibleRegion(southwest, southeast, northwest, northeast, new LatLngBounds(southwest, northeast)));
  }

  public final void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
    this.onCameraMoveStartedListener = listener;
  }

  private void cameraMoveStarted(int reason) {
    if (onCameraMoveStartedListener != null) {
      onCameraMoveStartedListener.onCameraMoveStarted(reason);
    }
  }

  // endregion

  // region shapes

  public final Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker(options, owner);
    markers.add(marker);
    return marker;
  }

  public final Circle addCircle(CircleOptions options) {
    Circle circle = new Circle(options, owner);
    circles.add(circle);
    return circle;
  }

  public final void clear() {
    markers.clear();
    circles.clear();
  }

  public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
    this.onMarkerClickListener = listener;
  }

  // endregion

  // region layers and settings

  public final int getMapType() {
    return mapType;
  }

  public final void setMapType(int type) {
    this.mapType = type;
  }

  public final boolean isTrafficEnabled() {
    return trafficEnabled;
  }

  public final void setTrafficEnabled(boolean enabled) {
    this.trafficEnabled = enabled;
  }

  public final UiSettings getUiSettings() {
    return uiSettings;
  }

  public final boolean isMyLocationEnabled() {
    return myLocationEnabled;
  }

  /** The location source is active exactly while the my-location layer is on. */
  public final void setMyLocationEnabled(boolean enabled) {
    // Location permission is not checked here, while the SDK throws SecurityException when neither
    // fine nor coarse location is granted.
    if (enabled == myLocationEnabled) return;
    myLocationEnabled = enabled;
    if (locationSource != null) {
      if (enabled) {
        locationSource.activate(myLocationListener);
      } else {
        locationSource.deactivate();
      }
    }
  }

  /** A null source goes back to the device's own location provider (none in this stand-in). */
  public final void setLocationSource(LocationSource source) {
    if (locationSource != null && myLocationEnabled) {
      locationSource.deactivate();
    }
    locationSource = source;
    if (locationSource != null && myLocationEnabled) {
      locationSource.activate(myLocationListener);
    }
  }

  // endregion
}
