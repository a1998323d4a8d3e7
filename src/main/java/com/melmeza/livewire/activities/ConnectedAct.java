/*
 * Runs the connected-session screen. onCreate builds a client helper whose disconnect and error
 * callbacks end both the client call and the push-to-talk call, inflates the layout, reads the
 * session id from the intent and registers network, Bluetooth and headset receivers, which
 * onDestroy unregisters. Only when the helper reports a connection does it fetch the audio
 * service, clear old map data and tag logging with the device id; otherwise it finishes.
 * clientListener and pttListener keep isPttEnabled and the push-to-talk button in step with the
 * connection, with one redial per successful connection, and a team location service is created
 * once a map exists.
 */
package com.melmeza.livewire.activities;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import com.melmeza.clibrary.activities.CLibraryFragAct;
import com.melmeza.clibrary.helpers.DeviceHlpr;
import com.melmeza.clibrary.helpers.ThreadHlpr;
import com.melmeza.clibrary.logs.LogHlpr;
import com.melmeza.livewire.R;
import com.melmeza.livewire.app.LiveWireAppHlpr;
import com.melmeza.livewire.features.map.MapCameraHandler;
import com.melmeza.livewire.features.map.MapLayerState;
import com.melmeza.livewire.features.pushToTalk.PTTClient;
import com.melmeza.livewire.features.pushToTalk.PttListener;
import com.melmeza.livewire.features.session_connected.GetTeamLocationUseCaseTypeReference;
import com.melmeza.livewire.features.session_connected.SessionConnectedViewModel;
import com.melmeza.livewire.features.tclient.TClientCallListener;
import com.melmeza.livewire.features.teamlocation.TeamLocationService;
import com.melmeza.livewire.helpers.ApiLocationSource;
import com.melmeza.livewire.helpers.ConnectedActClientHlpr;
import com.melmeza.livewire.helpers.UpdateBugMapTask;
import com.melmeza.livewire.models.MapResponse;
import com.melmeza.livewire.util.LoggingUtil;
import com.melmeza.livewire.util.StateInconsistency;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.kodein.di.KodeinAware;
import org.kodein.di.KodeinAwareKt;
import org.kodein.di.TypesKt;

import java.util.ArrayList;
import java.util.concurrent.RejectedExecutionException;

public class ConnectedAct extends CLibraryFragAct implements OnMapReadyCallback {
  public static final String INTENT_LIVEWIRE_SESSION_UNIQUE_ID = "INTENT_LIVEWIRE_SESSION_UNIQUE_ID";
  public static final String INTENT_ROOM_ID = "INTENT_ROOM_ID";
  private static final int NO_NETWORK_TIMEOUT = 2000;
  private ImageButton mMyLocBtn = null;
  private Button mGpsStatusImg = null;
  private Button mGpsTeamLocationImg = null;
  private Toast pttNotEnabledToast;
  private TextView pttButtonToastAnchor;
  private TeamLocationService teamLocationService;
  private View actionMenu;
  private FloatingActionButton actionMenuButton;
  private GoogleMap mGoogleMap;
  private MapCameraHandler mapCameraHandler;
  private final Handler mConnectionHandler = new Handler();

  final private Handler mBugMapUpdateHandler = new Handler();
  final private Handler mTeamLocationThreadHandler = new Handler();
  final static private float MAX_ANIMATION_ZOOM_LEVEL = 19;
  private ApiLocationSource mLocationSource = null;
  private MapResponse mLastMapResponse = null;
  private static final int NOTIFICATION_ID = 214242424;
  private AudioManager mAudioManager = null;
  private int mSavedAudioMode = AudioManager.MODE_INVALID;
  private String mLiveWireSessionUniqueId = null;
  private String usersDeviceId;
  private UpdateBugMapTask mUpdateMapTask = null;
  private boolean mShowNoMapMessage = false;
  private boolean mDontChangeSpeakphonePrefs = false;
  private int mLastHeadsetState = -1;
  private boolean mLastBTConnected = false;
  private Marker mBugMarker = null;
  private Circle mBugAccuracy = null;
  private SwitchCompat mSpeakerPhoneSwitch = null;
  private static final String PREF_SPEAKER_PHONE_STATE = "PREF::SPEAKER_STATE";
  private static final String PREF_TEAM_LOCATION_STATE = "PREF_TEAM_LOCATION_STATE";
  private boolean mIsFollowingBug = true;
  private boolean mIsTeamLocationActive = false;
  private LiveWireAppHlpr mLiveWireAppHlpr = null;
  private ConnectedActClientHlpr mConnectedActClientHlpr = null;
  private PTTClient mPTTClientHlpr = null;
  private SeekBar mPttBtn = null;
  private boolean isPttEnabled = false;
  private boolean isUserNotifiedPttDisabled = false;
  private static final String LOG_TAG = "ConnectedAct";
  private ProgressBar disconnectProgressBar = null;
  private MapLayerState currentMapLayerState = null;
  /**
   * Allows a single PTT redial. attemptPttReconnect clears it and only onConnectionConnected sets
   * it again, so several failures in a row with no success between them lead to one redial.
   */
  private boolean shouldAttemptRedial = true;

  /**
   * Only RejectedExecutionException from execute() is caught and logged, so a refused run does not
   * escape the posted Runnable.
   */
  private Runnable mBugMapUpdateTask = () -> {
    try {
      mUpdateMapTask.execute();
    } catch (RejectedExecutionException reex) {
      LoggingUtil.INSTANCE.logError(reex, "ConnectedAct_UpdateMapTask");
    }
  };

  private BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
  };
  /**
   * Does nothing until a map is attached. Any exception, such as the SecurityException the Maps
   * API throws when location permission is missing, is logged instead of being thrown to the
   * caller.
   */
  private void mapListenerOnSetMyLocationEnabled(boolean enabled) {
    try {
      if (mGoogleMap != null) {
        mGoogleMap.setMyLocationEnabled(enabled);
      }
    } catch (Exception ex) {
      LoggingUtil.INSTANCE.logError(ex,"ConnectedAct_mapListOnSetMyLocEnabled");
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permission,
                                         int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permission, grantResults);
  }

  private void mapListenerOnMoveCamera(CameraUpdate cameraUpdate) {
    if (mGoogleMap == null) {
      return;
    }

    // The my-location button is shown only after a camera move has been started on an attached
    // map.
    mGoogleMap.animateCamera(cameraUpdate);
    mMyLocBtn.setVisibility(View.VISIBLE);
  }

  private void mapListenerOnAddBubble(MarkerOptions markerOptions, CircleOptions circleOptions) {
    if (mGoogleMap == null) {
      return;
    }

    // The Circle and Marker the map returns for these options are kept in the fields; nothing is
    // added while no map is attached.
    mBugAccuracy = mGoogleMap.addCircle(circleOptions);
    mBugMarker = mGoogleMap.addMarker(markerOptions);
  }
  // Register the BroadcastReceiver to listen for
  // Bluetooth audio related events.
  private void registerAudioReceiver() {
    // Each registerReceiver call adds another filter for the same receiver, so mBroadcastReceiver
    // gets all three Bluetooth actions, and the single unregisterReceiver in onDestroy removes all
    // of them.
    IntentFilter intentFilter =
        new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
    registerReceiver(mBroadcastReceiver, intentFilter);
    intentFilter =
        new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
    registerReceiver(mBroadcastReceiver, intentFilter);
    intentFilter =
        new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
    registerReceiver(mBroadcastReceiver, intentFilter);
    // Register for headset plug events.
    intentFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
    registerReceiver(mHeadsetIntentReceiver, intentFilter);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LogHlpr.getInstance().logDebugMessage(LOG_TAG, "onCreate");

    // initialize object
    mLiveWireAppHlpr = (LiveWireAppHlpr) LiveWireAppHlpr.getInstance();
    // Both callbacks tear down the same way: end both calls, stop the indeterminate progress
    // animation, then call returnToListenAct. The null checks matter because
    // mConnectedActClientHlpr is assigned only after this constructor returns, so a callback fired
    // from inside the constructor would still see it as null.
    mConnectedActClientHlpr = new ConnectedActClientHlpr(
        new ConnectedActClientHlpr.ConnectedActClientHlprListener() {
          @Override
          public void onCallDisconnected() {
            if (mConnectedActClientHlpr != null) {
              mConnectedActClientHlpr.endCall();
            }
            if (mPTTClientHlpr != null) {
              mPTTClientHlpr.endCall();
            }

            if (disconnectProgressBar != null && disconnectProgressBar.isIndeterminate()) {
              disconnectProgressBar.setIndeterminate(false);
            }

            returnToListenAct();
          }

          @Override
          public void onCallError() {
            if (mConnectedActClientHlpr != null) {
              mConnectedActClientHlpr.endCall();
            }

            if (mPTTClientHlpr != null) {
              mPTTClientHlpr.endCall();
            }

            if (disconnectProgressBar != null && disconnectProgressBar.isIndeterminate()) {
              disconnectProgressBar.setIndeterminate(false);
            }

            returnToListenAct();
          }
        }
    );
    // Must come before any findViewById below, which would otherwise find no views.
    setContentView(R.layout.connected_act_layout);

    // PURPOSE
    // Set the sub-title
    {
      // The null check lets a layout without a subtitle view pass.
      AppCompatTextView subTitle = findViewById(R.id.base_layout_act_subtitle);
      if (subTitle != null) {
        subTitle.setText("LiveWire");
      }

    }

    // Retrieve the incoming liveWireUniqueId
    mLiveWireSessionUniqueId = getIntent().getStringExtra(INTENT_LIVEWIRE_SESSION_UNIQUE_ID);

    // PURPOSE
    // Register the network info change receiver.
    {
      // Receivers are registered before the connection check, so they are in place even when the
      // activity finishes right away; onDestroy unregisters them.
      IntentFilter networkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
      registerReceiver(mNetworkReceiver, networkFilter);
    }

    // PURPOSE
    // Register the BroadcastReceiver to listen for
    // Bluetooth audio related events.
    registerAudioReceiver();


    // PURPOSE
    // If the Lw Client is connected, handle it
    if (mConnectedActClientHlpr.isConnected()) {
      // These steps run only for a connected helper, so mAudioManager and usersDeviceId stay null
      // when the activity finishes instead.
      mAudioManager =
          (AudioManager)getSystemService(AUDIO_SERVICE);

      // PURPOSE
      // Make sure we don't have old map data laying around.
      mLastMapResponse = null;



      connectToPTT();

      // The same id is later passed to the team location service when it starts.
      usersDeviceId = DeviceHlpr.getInstance().getDeviceIdentifier();
      LoggingUtil.INSTANCE.setUserIdentifier(usersDeviceId);

    } else {
      finish();
    }
  }

  private void connectToPTT() {
    if (null != mLiveWireAppHlpr) {
      PTTClient pttClient = mPTTClientHlpr;
    }
  }

   private void attemptPttReconnect() {
    // All three conditions must hold. For example, after a successful connection the first failure
    // redials and clears the flag, and a second failure before the next success does nothing.
    if (null != mConnectedActClientHlpr && mConnectedActClientHlpr.isConnected() && shouldAttemptRedial) {
      shouldAttemptRedial = false;
      connectToPTT();
    }
  }

  /**
   * shouldRun is a Boolean, so passing null throws when it is unboxed. Stopping removes the
   * lifecycle observer and drops the instance, so a later start with a ready map creates a new
   * service and calls itself again to start it.
   */
  private void changeTeamLocationServiceState(Boolean shouldRun) {
    if (teamLocationService != null) {
      if (shouldRun) {
        // The service starts with the current isPttEnabled and usersDeviceId values, and as a
        // lifecycle observer it then gets this activity's lifecycle events until the stop branch
        // removes it.
        teamLocationService.startTeamLocationService(this.getApplicationContext(), mGoogleMap,isPttEnabled, usersDeviceId);
        getLifecycle().addObserver(teamLocationService);
      } else {
        teamLocationService.stopTeamLocationService();
        getLifecycle().removeObserver(teamLocationService);
        teamLocationService = null;
      }
    } else {
      if(shouldRun && mGoogleMap != null){
        // Resolves the team location use case from the application's Kodein container by type
        // reference; the application must implement KodeinAware or the cast throws
        // ClassCastException.
        teamLocationService = new TeamLocationService(KodeinAwareKt.getDirect((KodeinAware) getApplication())
            .Instance(TypesKt.TT(new GetTeamLocationUseCaseTypeReference()), null));
        changeTeamLocationServiceState(shouldRun);
      } else {
        // A stop request with no service, or a start before a map is ready, only logs a
        // state-inconsistency event and creates nothing.
        LoggingUtil.INSTANCE.logEvent(StateInconsistency.INSTANCE, "TeamLocationServiceState");
      }
    }
  }

  /**
   * onConnectionConnected and onConnectionDisconnected change views through
   * ThreadHlpr.runOnUiThread, while onConnectionFailedConnecting changes the button and shows the
   * toast directly in the callback.
   */
  private TClientCallListener clientListener = new TClientCallListener() {
    @Override
    public void onConnectionConnected() {
      // Reset before the UI work is posted, so the next failure or disconnect can redial once
      // again.
      shouldAttemptRedial = true; // after successful connection - we'll reset this flag
      ThreadHlpr.getInstance().runOnUiThread(ConnectedAct.this, () -> {
        if (null != mPTTClientHlpr) {
          // The PTT call starts muted, and isPttEnabled is set only when both the PTT client and
          // the button exist.
          mPTTClientHlpr.setCallMuted(true);

          if (null != mPttBtn) {
            mPttBtn.setEnabled(true);
            isPttEnabled = true;
          }
        }

        // Runs even when mPTTClientHlpr is null, so in that case the button becomes visible and
        // enabled while isPttEnabled keeps its earlier value.
        if (null != mPttBtn) {
          mPttBtn.setVisibility(View.VISIBLE);
          mPttBtn.setEnabled(true);
        }
      });
    }

    @Override
    public void onConnectionFailedConnecting(Exception e) {
      // Cleared before the redial attempt, so the flag reads false while a reconnect is in
      // progress.
      isPttEnabled = false;
      LoggingUtil.INSTANCE.logError(e, "PTT connectionFailed");
      attemptPttReconnect();

      if (null != mPttBtn) {
        mPttBtn.setEnabled(false);

        // Any failure to show the toast is swallowed, so the callback still returns normally.
        try {
          Toast.makeText(ConnectedAct.this, "PTT Connection Failed", Toast.LENGTH_LONG).show();
        } catch (Exception ex) {

        }
      }
    }

    @Override
    public void onConnectionDisconnected() {
      try {
        // The redial attempt comes before the UI change is posted, and any exception from either
        // is swallowed.
        attemptPttReconnect();

        ThreadHlpr.getInstance().runOnUiThread(ConnectedAct.this, () -> {
          if (null != mPttBtn) {
            // Cleared only when the button exists, so without a button isPttEnabled keeps its last
            // value after a disconnect.
            isPttEnabled = false;
            mPttBtn.setEnabled(false);
          }
        });
      } catch (Exception ex) {

      }
    }
  };

  private PttListener pttListener = new PttListener() {
    @Override
    public void onSuccess() {
      // Writes the same flag as clientListener, so whichever callback runs last sets the PTT
      // state.
      ConnectedAct.this.isPttEnabled = true;
    }

    @Override
    public void onFailed() {
      ConnectedAct.this.isPttEnabled = false;
    }
  };

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent msg) {
    // Always consume the back key.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Returning true here means the back key-down never reaches the superclass's default
      // handling; every other key does.
      return true;
    }

    return super.onKeyDown(keyCode, msg);
  }

  private void returnToListenAct() {

  }

  private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {

    }
  };

  private final BroadcastReceiver mHeadsetIntentReceiver =
      new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
      };

  @Override
  public void onDestroy() {
    // All three receivers are registered in onCreate before the connection check, so each is
    // registered whenever onDestroy follows a completed onCreate.
    unregisterReceiver(mNetworkReceiver);
    unregisterReceiver(mBroadcastReceiver);
    unregisterReceiver(mHeadsetIntentReceiver);
    super.onDestroy();
  }

  @Override
  public void onMapReady(GoogleMap googleMap) {

  }

  /**
   * Adds bug-update callbacks on top of SessionConnectedViewModel.MapListener, including a report
   * of whether a last location is known.
   */
  public interface BugListener extends SessionConnectedViewModel.MapListener {
    void onBugUpdateDone();

    void onBugUpdateSourceLocation(MapResponse mapResponse);

    boolean getHasLastLocation();
  }

  /**
   * Callbacks for a batch of team member locations and for the end of a team update.
   */
  public interface TeamListener {
    void onTeamUpdateLocations(ArrayList<MapResponse> updates);
    void onTeamUpdateDone();
  }
}
