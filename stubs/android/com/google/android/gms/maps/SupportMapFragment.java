// Stand-in for Google Maps SDK's com.google.android.gms.maps.SupportMapFragment: a plain view holding the
// stand-in GoogleMap; getMapAsync hands the map over on the main thread once the view exists.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
  private final GoogleMap map = new GoogleMap();
  private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private boolean mapReady;

  public SupportMapFragment() {
  }

  public static SupportMapFragment newInstance() {
    return new SupportMapFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    FrameLayout view = new FrameLayout(inflater.getContext());
    view.setClickable(true);
    map.attachView(view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mapReady = true;
    List<OnMapReadyCallback> callbacks = new ArrayList<>(pendingCallbacks);
    pendingCallbacks.clear();
    for (OnMapReadyCallback callback : callbacks) {
      deliver(callback);
    }
  }

  @Override
  public void onDestroyView() {
    map.attachView(null);
    mapReady = false;
    super.onDestroyView();
  }

  /**
   * The calling thread is not checked here, while the SDK requires getMapAsync to be called on the
   * main thread.
   */
  public void getMapAsync(OnMapReadyCallback callback) {
    if (mapReady) {
      deliver(callback);
    } else {
      pendingCallbacks.add(callback);
    }
  }

  private void deliver(final OnMapReadyCallback callback) {
    mainHandler.post(() -> callback.onMapReady(map));
  }
}
