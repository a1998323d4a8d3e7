package com.melmeza.clibrary.widgets.prefs;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;

import com.melmeza.clibrary.prefs.PrefsHlpr;

/**
 * Debug setting: when checked, the device's own phone number is not looked up. The value is kept
 * as an encrypted boolean pref.
 */
public class DisableDevicePhoneLookupPref extends CheckBoxPreference
{
    private static final String PREF_ENC_DEBUG_DISABLE_DEVICE_PHONE_LOOKUP_KEY = "PREF_ENC_DEBUG_DISABLE_DEVICE_PHONE_LOOKUP_KEY";

    public DisableDevicePhoneLookupPref(Context context) {
        super(context);
        setup();
    }

    public DisableDevicePhoneLookupPref(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup()
    {
        setPersistent(false);
        setChecked(getDebugDisableDevicePhoneLookup());
        setOnPreferenceChangeListener(new OnPreferenceChangeListener()
        {
            @Override
            public boolean onPreferenceChange(android.preference.Preference preference, Object newValue)
            {
                PrefsHlpr.getInstance().putEncPrefsBool(PREF_ENC_DEBUG_DISABLE_DEVICE_PHONE_LOOKUP_KEY, (Boolean) newValue);
                return true;
            }
        });
    }

    public static boolean getDebugDisableDevicePhoneLookup()
    {
        return PrefsHlpr.getInstance().getEncBoolPrefs(PREF_ENC_DEBUG_DISABLE_DEVICE_PHONE_LOOKUP_KEY);
    }
}
