package com.melmeza.clibrary.app;

import android.app.Activity;
import android.app.Application;

import com.melmeza.clibrary.api.CLibraryApiHlpr;
import com.melmeza.clibrary.googleplayservices.CLibraryPushHlpr;
import com.melmeza.clibrary.helpers.DeviceHlpr;
import com.melmeza.clibrary.models.CLibraryAppInfo;

/**
 * The library's application: what the library code reads from the app (its info, helpers, main
 * activity and launcher look). The app's parts are created once and cached.
 */
public abstract class CLibraryApp extends Application
{
    private CLibraryAppInfo mAppInfo = null;
    private CLibraryPushHlpr mPushHlpr = null;
    private CLibraryApiHlpr mApiHlpr = null;

    public CLibraryAppInfo getAppInfo()
    {
        if (mAppInfo == null)
        {
            mAppInfo = getImplementedAppInfo();
        }
        return mAppInfo;
    }

    public CLibraryPushHlpr getPushHlpr()
    {
        if (mPushHlpr == null)
        {
            mPushHlpr = getImplementedPushHlpr();
        }
        return mPushHlpr;
    }

    public CLibraryApiHlpr getApiHlpr()
    {
        if (mApiHlpr == null)
        {
            mApiHlpr = getImplementedApiHlpr();
        }
        return mApiHlpr;
    }

    /**
     * May be null: then the restricted number is used when the device has none.
     */
    public DeviceHlpr.DevicePhoneNumberListener getDevicePhoneNumberListener()
    {
        return getImplementedDevicePhoneNumberListener();
    }

    protected abstract CLibraryAppInfo getImplementedAppInfo();
    protected abstract CLibraryPushHlpr getImplementedPushHlpr();
    protected abstract CLibraryApiHlpr getImplementedApiHlpr();
    protected abstract DeviceHlpr.DevicePhoneNumberListener getImplementedDevicePhoneNumberListener();

    /**
     * The activity the launcher starts when it is done.
     */
    public abstract Class<? extends Activity> getMainAct();

    public abstract int getLauncherBackgroundColor();

    public abstract int getLauncherResourceId();

    /**
     * True to ask for push notifications when the device registers at launch.
     */
    public abstract boolean getUserPushPermissionOnLaunch();
}
