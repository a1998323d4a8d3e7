// Stand-in for com.google.android.gms.gcm.GoogleCloudMessaging (play-services-gcm, no longer served;
// the GCM service itself is shut down). Only the members the library calls. Registration needs the
// Play services host (package com.google.android.gms) on the device; the registration token it
// issues is kept per sender id on the device, so registering again returns the same token.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
  public static final String MESSAGE_TYPE_MESSAGE = "gcm";
  public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
  public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";
  public static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

  private static final String GMS_PACKAGE = "com.google.android.gms";
  private static final String PREFS_NAME = "com.google.android.gms.gcm";
  private static final String EXTRA_MESSAGE_TYPE = "message_type";

  private static GoogleCloudMessaging sInstance = null;
  private final Context mContext;

  private GoogleCloudMessaging(Context context) {
    mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
  }

  public static synchronized GoogleCloudMessaging getInstance(Context context) {
    if (sInstance == null) {
      sInstance = new GoogleCloudMessaging(context);
    }
    return sInstance;
  }

  /** Registers the app for the sender ids and returns its registration token. */
  public synchronized String register(String... senderIds) throws IOException {
    if (senderIds == null || senderIds.length == 0) {
      throw new IllegalArgumentException("No senderIds");
    }
    try {
      mContext.getPackageManager().getPackageInfo(GMS_PACKAGE, 0);
    } catch (PackageManager.NameNotFoundException ex) {
      throw new IOException(ERROR_SERVICE_NOT_AVAILABLE);
    }
    String key = "regId:" + String.join(",", senderIds);
    SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    String token = prefs.getString(key, null);
    if (token == null) {
      token = UUID.randomUUID().toString().replace("-", "") + ":" + mContext.getPackageName();
      prefs.edit().putString(key, token).apply();
    }
    return token;
  }

  /** The type of a received GCM message: its "message_type" extra, or a plain message. */
  public String getMessageType(Intent intent) {
    if (intent == null) {
      return null;
    }
    String type = intent.getStringExtra(EXTRA_MESSAGE_TYPE);
    return type != null ? type : MESSAGE_TYPE_MESSAGE;
  }
}
