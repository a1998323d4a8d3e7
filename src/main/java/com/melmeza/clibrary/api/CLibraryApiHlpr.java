package com.melmeza.clibrary.api;

import android.app.Activity;

import com.melmeza.clibrary.app.CLibraryAppHlpr;
import com.melmeza.clibrary.enums.CLibraryApiServerCode;
import com.melmeza.clibrary.helpers.HttpHelper;
import com.melmeza.clibrary.helpers.JSONHlpr;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The library's server API: version check and device registration. The app supplies its server's
 * URLs. Requests are the JSON models, posted with HttpHelper; each reply carries a "code".
 */
public abstract class CLibraryApiHlpr
{
    private CLibraryApiVersionCheckHlpr mApiVersionCheckHlpr = null;

    public static CLibraryApiHlpr getInstance()
    {
        return CLibraryAppHlpr.getInstance().getApp().getApiHlpr();
    }

    public abstract String getVersionCheckUrl();

    public abstract String getRegisterDeviceUrl();

    /**
     * Empty when the app does not use push notifications.
     */
    public abstract String getGcmSenderId();

    public CLibraryApiVersionCheckHlpr getApiVersionCheckHlpr()
    {
        if (mApiVersionCheckHlpr == null)
        {
            mApiVersionCheckHlpr = new CLibraryApiVersionCheckHlpr(this);
        }
        return mApiVersionCheckHlpr;
    }

    public CLibraryApiRegisterDeviceAsyncTask getCLibraryApiRegisterDeviceAsyncTask(Activity act, CLibraryApiRegisterDeviceAsyncTask.Listener listener)
    {
        return new CLibraryApiRegisterDeviceAsyncTask(act, this, listener);
    }

    /**
     * Posts the model as JSON. Blocking; never null (a failure gives the error JSON of JSONHlpr).
     */
    public JSONObject post(String url, Object jsonModel, String errorTitle, boolean showMessage)
    {
        JSONObject jsonObject;
        try
        {
            jsonObject = new JSONObject(new Gson().toJson(jsonModel));
        }
        catch (JSONException e)
        {
            jsonObject = new JSONObject();
        }
        return HttpHelper.getInstance().httpPostJson(url, jsonObject, errorTitle, showMessage);
    }

    public boolean isSuccess(JSONObject reply)
    {
        return CLibraryApiServerCode.SUCCESS_CODE.isEqual(CLibraryApiServerCode.fromValue(reply.optInt(JSONHlpr.JSON_CODE_KEY, CLibraryApiServerCode.UNKNOWN_CODE.toInt())));
    }
}
