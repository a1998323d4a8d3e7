package com.melmeza.clibrary.app;

import android.content.Intent;

import com.melmeza.clibrary.activities.ErrorAct;
import com.melmeza.clibrary.prefs.PrefsHlpr;

import java.util.ArrayList;

/**
 * App-wide state of the library: the app, the launcher-done flag, whether an activity is in the
 * foreground, and the device registration (auth code, app phone number, push token body).
 */
public class CLibraryAppHlpr
{
    private static final String PREF_ENC_APP_AUTH_CODE_KEY = "PREF_ENC_APP_AUTH_CODE_KEY";
    private static final String PREF_ENC_APP_PHONE_NUMBER_KEY = "PREF_ENC_APP_PHONE_NUMBER_KEY";
    private static final String PREF_UPDATE_PUSH_TOKEN_JSON_KEY = "PREF_UPDATE_PUSH_TOKEN_JSON_KEY";
    public static final String INTENT_ERROR_LABEL_KEY = "INT::ERROR_LABEL";

    private static CLibraryAppHlpr mInstance = null;

    private CLibraryApp mApp = null;
    private boolean mIsAppLauncherDone = false;
    private boolean mHasActivityInForeground = false;

    /**
     * Called by the app's onCreate with the helper the app implements.
     */
    public static void setInstance(CLibraryApp app, CLibraryAppHlpr appHlpr)
    {
        appHlpr.mApp = app;
        mInstance = appHlpr;
    }

    public static CLibraryAppHlpr getInstance()
    {
        return mInstance;
    }

    public CLibraryApp getApp()
    {
        return mApp;
    }

    /**
     * Lasts for the process: a launcher created again later goes straight to the main activity.
     */
    public boolean getIsAppLauncherDone()
    {
        return mIsAppLauncherDone;
    }

    public void setAppLauncherDone()
    {
        mIsAppLauncherDone = true;
    }

    public void updateHasActivityInForeground(boolean hasActivityInForeground)
    {
        mHasActivityInForeground = hasActivityInForeground;
    }

    public boolean getHasActivityInForeground()
    {
        return mHasActivityInForeground;
    }

    /**
     * The code the server gave at device registration; "" before registration.
     */
    public String getAppAuthCode()
    {
        return PrefsHlpr.getInstance().getEncPrefsStr(PREF_ENC_APP_AUTH_CODE_KEY);
    }

    public void setAppAuthCode(String authCode)
    {
        PrefsHlpr.getInstance().putEncPrefsStr(PREF_ENC_APP_AUTH_CODE_KEY, authCode);
    }

    /**
     * Forgets the registration, so the device registers again.
     */
    public void clearDeviceReg()
    {
        setAppAuthCode("");
        setUpdatePushTokenJsonStr("");
    }

    /**
     * The phone number the app works with, sent as appNumber at registration.
     */
    public String getAppPhoneNumber()
    {
        return PrefsHlpr.getInstance().getEncPrefsStr(PREF_ENC_APP_PHONE_NUMBER_KEY);
    }

    public void setAppPhoneNumber(String appPhoneNumber)
    {
        PrefsHlpr.getInstance().putEncPrefsStr(PREF_ENC_APP_PHONE_NUMBER_KEY, appPhoneNumber);
    }

    /**
     * The last push token body the server accepted; never null.
     */
    public String getUpdatePushTokenJsonStr()
    {
        return PrefsHlpr.getInstance().getPrefs().getString(PREF_UPDATE_PUSH_TOKEN_JSON_KEY, "");
    }

    public void setUpdatePushTokenJsonStr(String jsonStr)
    {
        PrefsHlpr.getInstance().putStr(PREF_UPDATE_PUSH_TOKEN_JSON_KEY, jsonStr);
    }

    /**
     * Shows the error screen for the given error labels, e.g. [title, "Service Unavailable"].
     */
    public void handleErrorAct(ArrayList<String> errorAlert)
    {
        Intent intent = new Intent(getApp(), ErrorAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(INTENT_ERROR_LABEL_KEY, errorAlert);
        getApp().startActivity(intent);
    }
}
