package com.melmeza.clibrary.googleplayservices.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.melmeza.clibrary.googleplayservices.receviers.GcmBroadcastReceiver;
import com.melmeza.clibrary.helpers.GenHlpr;
import com.melmeza.clibrary.logs.LogHlpr;
import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * Base for push handling. Subclasses implement onNotification; this class sorts the message type
 * and releases the wake lock.
 */
public abstract class CLibraryGcmIntentService extends IntentService {
    private static final String LOG_TAG = "CLibraryGcmIntentService";

	private static final String PUSH_ALERT = "alert";
	public static final String PUSH_DEFAULT_SOUND = "default";
	private static final String PUSH_SOUND = "sound";
    
    public CLibraryGcmIntentService() {
        super("CLibraryGcmIntentService");
    }

    /**
     * This is the base method for the notification which allows this class to be re-used
     * 
     * @param message
     * @param soundName
     * @param intent
     */
    protected abstract void onNotification(String message, String soundName, Intent intent);

    @Override
    protected void onHandleIntent(Intent intent) {
    	LogHlpr.getInstance().logDebugMessage(LOG_TAG, "onHandleIntent");
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

        // The getMessageType() intent parameter must be the intent you received in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        // Empty extras, unknown types and the error branches all fall through to
        // completeWakefulIntent. The wake lock is released once per intent whichever branch runs.
        if (!extras.isEmpty()) {
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
            	LogHlpr.getInstance().logErrorMessage(LOG_TAG, "Send Error: " + extras.toString(), new Exception("GCM Error"), true);
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
            	LogHlpr.getInstance().logErrorMessage(LOG_TAG, "Deleted messages on server: " + extras.toString(), new Exception("GCM Error"), true);
            // If it's a regular ping
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
            	LogHlpr.getInstance().logDebugMessage(LOG_TAG, "GCM Received: " + extras.toString());
            	GenHlpr _gh = GenHlpr.getInstance();
                // The "alert" and "sound" extras are passed through as getIntentString returns
                // them. The subclass decides what a missing sound or PUSH_DEFAULT_SOUND means.
                this.onNotification(_gh.getIntentString(intent, PUSH_ALERT), _gh.getIntentString(intent, PUSH_SOUND), intent);
            }
        }
        
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }
}
