// Stand-in for the Twilio Voice Android SDK 2.x (com.twilio.voice.Voice): places an outgoing call.
// No audio and no vendor cloud: the call connects when it has an access token and fails without one.
package com.twilio.voice;

import android.content.Context;

import java.util.Map;

public class Voice {

    private Voice() {
    }

    public static Call call(Context context, String accessToken, Map<String, String> params, Call.Listener listener) {
        Call call = new Call(listener);
        call.connect(accessToken);
        return call;
    }
}
