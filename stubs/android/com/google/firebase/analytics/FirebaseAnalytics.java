// Stand-in for Firebase Analytics' com.google.firebase.analytics.FirebaseAnalytics (the members
// this app calls): events and the user id go to the log instead of the vendor's servers.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance = null;

    private String userId = null;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserId(String id) {
        userId = id;
        Log.i(TAG, "User id: " + id);
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "Event " + name + " user=" + userId + " params=" + params);
    }
}
