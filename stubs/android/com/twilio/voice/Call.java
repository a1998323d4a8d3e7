// Stand-in for the Twilio Voice Android SDK 2.x (com.twilio.voice.Call). The real call carries audio
// through the vendor's cloud; this one only keeps the call's state, mute flag and sid, and tells its
// listener of each change on the main thread.
package com.twilio.voice;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class Call {

    public interface Listener {
        void onConnectFailure(Call call, CallException callException);

        void onConnected(Call call);

        void onDisconnected(Call call, CallException callException);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Listener listener;
    private final String sid = "CA" + UUID.randomUUID().toString().replace("-", "");
    private volatile CallState state = CallState.CONNECTING;
    private volatile boolean muted = false;

    Call(Listener listener) {
        this.listener = listener;
    }

    /** Connects the call, or fails it when there is no access token. */
    void connect(final String accessToken) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (state != CallState.CONNECTING) {
                    return;
                }
                if (accessToken == null || accessToken.trim().isEmpty()) {
                    state = CallState.DISCONNECTED;
                    listener.onConnectFailure(Call.this, new CallException("Access token is blank"));
                } else {
                    state = CallState.CONNECTED;
                    listener.onConnected(Call.this);
                }
            }
        });
    }

    public CallState getState() {
        return state;
    }

    public String getSid() {
        return sid;
    }

    public void mute(boolean mute) {
        muted = mute;
    }

    public void disconnect() {
        if (state == CallState.DISCONNECTED) {
            return;
        }
        state = CallState.DISCONNECTED;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDisconnected(Call.this, null);
            }
        });
    }
}
