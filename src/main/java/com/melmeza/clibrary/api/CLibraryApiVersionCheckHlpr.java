package com.melmeza.clibrary.api;

import com.melmeza.clibrary.models.CLibraryAppInfo;
import com.melmeza.clibrary.models.UpdateInfo;
import com.melmeza.clibrary.models.json.VersionCheckJson;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Asks the server how this app version compares with its minimum and latest versions. Blocking
 * calls; null means the check failed.
 */
public class CLibraryApiVersionCheckHlpr
{
    private static final String ERROR_TITLE = "Version Check";
    private static final String JSON_UPDATE_INFO_KEY = "updateInfo";

    private final CLibraryApiHlpr mApiHlpr;

    public CLibraryApiVersionCheckHlpr(CLibraryApiHlpr apiHlpr)
    {
        mApiHlpr = apiHlpr;
    }

    /**
     * The launcher's check: is this version still supported, or is there an upgrade.
     */
    public UpdateInfo getUpgradeUpdateInfo()
    {
        return getUpdateInfo(true);
    }

    /**
     * The user's check: is a newer version available.
     */
    public UpdateInfo getAvailableUpdateInfo()
    {
        return getUpdateInfo(false);
    }

    private UpdateInfo getUpdateInfo(boolean isCurrentCheck)
    {
        VersionCheckJson versionCheckJson = new VersionCheckJson(CLibraryAppInfo.getInstance().getAppVersion(), isCurrentCheck);
        JSONObject reply = mApiHlpr.post(mApiHlpr.getVersionCheckUrl(), versionCheckJson, ERROR_TITLE, false);
        JSONObject updateInfoJson = reply.optJSONObject(JSON_UPDATE_INFO_KEY);
        if (!mApiHlpr.isSuccess(reply) || updateInfoJson == null)
        {
            return null;
        }
        return new Gson().fromJson(updateInfoJson.toString(), UpdateInfo.class);
    }
}
