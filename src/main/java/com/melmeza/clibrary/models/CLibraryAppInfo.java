package com.melmeza.clibrary.models;

import com.melmeza.clibrary.app.CLibraryAppHlpr;
import com.melmeza.clibrary.enums.Debug;
import com.melmeza.clibrary.prefs.PrefsHlpr;

import java.util.Map;

/**
 * What the library needs to know about the app: name, 4-part version (e.g. 7.2.1.1), the key and
 * iteration count for encrypted prefs, and the permissions it asks for at launch.
 */
public abstract class CLibraryAppInfo
{
    private static final String PREF_ENC_IS_DEBUG_REMOTE_KEY = "PREF_ENC_IS_DEBUG_REMOTE_KEY";

    private Debug mIsDebugRemote = null;

    public static CLibraryAppInfo getInstance()
    {
        return CLibraryAppHlpr.getInstance().getApp().getAppInfo();
    }

    public abstract String getAppName();

    public abstract String getAppVersion();

    public abstract String getAppKey();

    public abstract int getAppKeyItertations();

    /**
     * Keyed by the Android permission name.
     */
    public abstract Map<String, AppPermissionModel> getAppPermissions();

    /**
     * Whether the server is asked to debug this device, from the encrypted pref; read once unless
     * refresh is set.
     */
    public Debug getIsDebugRemote(boolean refresh)
    {
        if (mIsDebugRemote == null || refresh)
        {
            mIsDebugRemote = PrefsHlpr.getInstance().getEncBoolPrefs(PREF_ENC_IS_DEBUG_REMOTE_KEY) ? Debug.Yes : Debug.No;
        }
        return mIsDebugRemote;
    }
}
