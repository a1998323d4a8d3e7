package com.melmeza.clibrary.helpers;

import android.app.Activity;

/**
 * Runs work on an activity's UI thread. Nothing is run for a missing activity.
 */
public class ThreadHlpr {
    private static ThreadHlpr mThreadHlpr = null;

    private ThreadHlpr() {
    }

    public static ThreadHlpr getInstance() {
        if (ThreadHlpr.mThreadHlpr == null) {
            ThreadHlpr.mThreadHlpr = new ThreadHlpr();
        }
        return ThreadHlpr.mThreadHlpr;
    }

    public void runOnUiThread(Activity activity, Runnable runnable) {
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }
}
