package com.melmeza.clibrary.helpers;

import android.app.Activity;
import android.content.Intent;

import com.melmeza.clibrary.interfaces.IActivityListener;

/**
 * General helpers for strings, intents and activities.
 */
public class GenHlpr
{
    private static GenHlpr mInstance = null;

    public static GenHlpr getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new GenHlpr();
        }
        return mInstance;
    }

    /**
     * Null-safe: null and "" are both empty.
     */
    public boolean isStrEmpty(String str)
    {
        return (str == null || str.length() == 0);
    }

    /**
     * Returns "" when the intent or the extra is missing.
     */
    public String getIntentString(Intent intent, String key)
    {
        String value = null;
        if (intent != null)
        {
            value = intent.getStringExtra(key);
        }
        return (value == null ? "" : value);
    }

    /**
     * A library activity tells itself whether it is between onResume and onPause; any other
     * activity counts as running until it is finishing.
     */
    public boolean isActRunning(Activity act)
    {
        if (act == null)
        {
            return false;
        }
        if (act instanceof IActivityListener)
        {
            return ((IActivityListener) act).isRunning();
        }
        return !act.isFinishing();
    }
}
