// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient (the
// members this app calls). connect() reports on the main thread: connected when Play services
// are available (see GoogleApiAvailability), else a failed ConnectionResult. Location updates
// requested through this client stop when it disconnects.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        int CAUSE_SERVICE_DISCONNECTED = 1;
        int CAUSE_NETWORK_LOST = 2;

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final List<Api> apis = new ArrayList<>();
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, apis, connectionCallbacks, failedListeners);
        }
    }

    private final Context context;
    private final List<Api> apis;
    private final List<ConnectionCallbacks> connectionCallbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private final List<Runnable> onDisconnect = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean connected = false;
    private boolean connecting = false;

    private GoogleApiClient(Context context, List<Api> apis, List<ConnectionCallbacks> connectionCallbacks,
                            List<OnConnectionFailedListener> failedListeners) {
        this.context = context;
        this.apis = apis;
        this.connectionCallbacks = connectionCallbacks;
        this.failedListeners = failedListeners;
    }

    public Context getContext() {
        return context;
    }

    public boolean hasApi(Api api) {
        return apis.contains(api);
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!connecting) {
                    return;
                }
                connecting = false;
                // Here connecting only checks that the Play services package is installed and
                // reports on the next main-loop turn; the real client binds to the Play services
                // process, so its callbacks can come later or fail for other reasons.
                int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
                if (status == ConnectionResult.SUCCESS) {
                    connected = true;
                    for (ConnectionCallbacks callbacks : new ArrayList<>(connectionCallbacks)) {
                        callbacks.onConnected(null);
                    }
                } else {
                    ConnectionResult result = new ConnectionResult(status);
                    for (OnConnectionFailedListener listener : new ArrayList<>(failedListeners)) {
                        listener.onConnectionFailed(result);
                    }
                }
            }
        });
    }

    public void disconnect() {
        connecting = false;
        connected = false;
        List<Runnable> actions = new ArrayList<>(onDisconnect);
        onDisconnect.clear();
        for (Runnable action : actions) {
            action.run();
        }
    }

    /**
     * Used by the location API to stop its updates when this client disconnects.
     */
    public void addOnDisconnectAction(Runnable action) {
        onDisconnect.add(action);
    }
}
