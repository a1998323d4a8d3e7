package com.melmeza.clibrary.googleplayservices.receviers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.melmeza.clibrary.googleplayservices.CLibraryPushHlpr;
import com.melmeza.clibrary.logs.LogHlpr;

/**
 * Holds a wake lock while the service starts; the intent service must call completeWakefulIntent
 * to release it.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
  private final static String LOG_TAG = "GcmBroadcastReceiver";

  @Override
  public void onReceive(Context context, Intent intent) {
    LogHlpr.getInstance().logDebugMessage(LOG_TAG, "onReceive");
    // Explicitly specify that GcmIntentService will handle the intent.
    ComponentName comp = new ComponentName(context.getPackageName(),
        CLibraryPushHlpr.getInstance().getGcmIntentServiceClass().getName());
    // Start the service, keeping the device awake while it is launching.
    startWakefulService(context, (intent.setComponent(comp)));
    // Marks the ordered broadcast as handled successfully.
    setResultCode(Activity.RESULT_OK);
  }

}
