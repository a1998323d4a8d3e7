package com.melmeza.clibrary.widgets.prefs;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;

import com.melmeza.clibrary.prefs.PrefsHlpr;

/**
 * Hidden debug switch that stops DeviceHlpr from looking up the phone number on the device. It is
 * stored under a fixed key so DeviceHlpr can read it without the preference screen.
 */
public class DisableDevicePhoneLookupPref extends CheckBoxPreference {
    private static final String PREF_DEBUG_DISABLE_DEVICE_PHONE_LOOKUP_KEY = "PREF_DEBUG_DISABLE_DEVICE_PHONE_LOOKUP_KEY";

    public DisableDevicePhoneLookupPref(Context context) {
        super(context);
        setKey(PREF_DEBUG_DISABLE_DEVICE_PHONE_LOOKUP_KEY);
    }

    public DisableDevicePhoneLookupPref(Context context, AttributeSet attrs) {
        super(context, attrs);
        setKey(PREF_DEBUG_DISABLE_DEVICE_PHONE_LOOKUP_KEY);
    }

    public static boolean getDebugDisableDevicePhoneLookup() {
        return PrefsHlpr.getInstance().getPrefs().getBoolean(PREF_DEBUG_DISABLE_DEVICE_PHONE_LOOKUP_KEY, false);
    }
}
