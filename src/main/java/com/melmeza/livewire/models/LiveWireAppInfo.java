package com.melmeza.livewire.models;

import android.Manifest;
import android.content.pm.PackageManager;

import com.melmeza.clibrary.app.CLibraryAppHlpr;
import com.melmeza.clibrary.models.AppPermissionModel;
import com.melmeza.clibrary.models.CLibraryAppInfo;
import com.melmeza.livewire.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LiveWire's name, version (the manifest's 4-part versionName), the key for its encrypted prefs
 * and the permissions it needs before it can run.
 */
public class LiveWireAppInfo extends CLibraryAppInfo
{
    private static final String APP_KEY = "LiveWire::EncPrefs::7f3c9a21";
    private static final int APP_KEY_ITERATIONS = 1000;

    private Map<String, AppPermissionModel> mAppPermissions = null;

    @Override
    public String getAppName()
    {
        return CLibraryAppHlpr.getInstance().getApp().getString(R.string.app_name);
    }

    @Override
    public String getAppVersion()
    {
        try
        {
            return CLibraryAppHlpr.getInstance().getApp().getPackageManager()
                    .getPackageInfo(CLibraryAppHlpr.getInstance().getApp().getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return "0.0.0.0";
        }
    }

    @Override
    public String getAppKey()
    {
        return APP_KEY;
    }

    @Override
    public int getAppKeyItertations()
    {
        return APP_KEY_ITERATIONS;
    }

    @Override
    public Map<String, AppPermissionModel> getAppPermissions()
    {
        if (mAppPermissions == null)
        {
            mAppPermissions = new LinkedHashMap<>();
            mAppPermissions.put(Manifest.permission.READ_PHONE_STATE, new AppPermissionModel(Manifest.permission.READ_PHONE_STATE,
                    "Phone", "LiveWire identifies this device and its phone number to register it.", true));
        }
        return mAppPermissions;
    }
}
