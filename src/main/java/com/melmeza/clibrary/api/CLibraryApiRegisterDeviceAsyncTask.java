/*
 * Builds a registration model from DeviceHlpr, Build, the app info, the stored app phone number
 * and the push token, posts it on a worker thread, and stores the returned auth code through
 * CLibraryAppHlpr. onPostExecute then hands control back through Listener on the UI thread:
 * through the push check's callback when the app asks for push at launch, otherwise by calling
 * onRegistrationDone directly.
 */
package com.melmeza.clibrary.api;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;

import com.melmeza.clibrary.app.CLibraryApp;
import com.melmeza.clibrary.app.CLibraryAppHlpr;
import com.melmeza.clibrary.googleplayservices.CLibraryPushHlpr;
import com.melmeza.clibrary.helpers.DeviceHlpr;
import com.melmeza.clibrary.models.json.CLibraryDeviceRegistrationJson;

import org.json.JSONObject;

import java.util.Locale;

/**
 * Registers this device with the server and keeps the auth code it returns. Then, on the UI
 * thread, either asks about push notifications (when the app wants that at launch) or reports
 * that registration is done. A failed registration is shown to the user and the app goes on.
 */
public class CLibraryApiRegisterDeviceAsyncTask extends AsyncTask<Void, Void, Boolean>
{
    /**
     * Passed to post with showMessage true, so a failed request is reported to the user under this
     * title.
     */
    private static final String ERROR_TITLE = "Device Registration";
    /**
     * Reply field that holds the code later returned by getAppAuthCode.
     */
    private static final String JSON_AUTH_CODE_KEY = "authCode";

    /**
     * Each run ends in one of these: onRegistrationDone, or onPushPermissionRequestDone once the
     * push helper calls back.
     */
    public interface Listener
    {
        void onRegistrationDone();
        void onPushPermissionRequestDone();
    }

    private final Activity mAct;
    private final CLibraryApiHlpr mApiHlpr;
    private final Listener mListener;

    public CLibraryApiRegisterDeviceAsyncTask(Activity act, CLibraryApiHlpr apiHlpr, Listener listener)
    {
        mAct = act;
        mApiHlpr = apiHlpr;
        mListener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params)
    {
        // Runs on a worker thread, since post blocks until the server replies.
        CLibraryAppHlpr appHlpr = CLibraryAppHlpr.getInstance();
        DeviceHlpr deviceHlpr = DeviceHlpr.getInstance();
        CLibraryDeviceRegistrationJson registrationJson = new CLibraryDeviceRegistrationJson(
                deviceHlpr.getPhoneIdentifier(),
                Build.VERSION.RELEASE,
                appHlpr.getApp().getAppInfo().getAppVersion(),
                appHlpr.getAppPhoneNumber(),
                deviceHlpr.getDeviceVoicemailNumber(),
                deviceHlpr.getIsDevicePhoneNumberFromDevice(),
                deviceHlpr.getPhoneType(),
                Build.MANUFACTURER,
                Build.MODEL,
                deviceHlpr.getCarrier(),
                Locale.getDefault().getCountry(),
                CLibraryPushHlpr.getInstance().getPushToken());

        JSONObject reply = mApiHlpr.post(mApiHlpr.getRegisterDeviceUrl(), registrationJson, ERROR_TITLE, true);
        // A reply without the key, such as the error JSON of a failed request, gives "".
        String authCode = reply.optString(JSON_AUTH_CODE_KEY, "");
        // Both are needed: a reply with code 10000 but no authCode returns false and leaves the
        // stored auth code as it was.
        if (mApiHlpr.isSuccess(reply) && authCode.length() > 0)
        {
            appHlpr.setAppAuthCode(authCode);
            return true;
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean isRegistered)
    {
        CLibraryApp app = CLibraryAppHlpr.getInstance().getApp();
        if (app.getUserPushPermissionOnLaunch())
        {
            CLibraryPushHlpr.getInstance().checkPush(mAct, false, new CLibraryPushHlpr.Listener()
            {
                @Override
                public void onPushPermissionRequestDone()
                {
                    mListener.onPushPermissionRequestDone();
                }
            });
        }
        else
        {
            mListener.onRegistrationDone();
        }
    }
}
