package com.melmeza.clibrary.widgets.prefs;

import android.content.Context;
import android.util.AttributeSet;

import com.melmeza.clibrary.prefs.PrefsHlpr;

/**
 * Hidden setting to enter this device's phone number by hand. While the feature is shown
 * (unlocked in VersionPref), the device's own number is not looked up.
 */
public class DevicePhoneNumberEditTextPref extends PhoneNumberEditTextPref
{
    private static final String PREF_ENC_SHOW_DEVICE_NUMBER_KEY = "PREF_ENC_SHOW_DEVICE_NUMBER_KEY";

    public DevicePhoneNumberEditTextPref(Context context) {
        super(context);
    }

    public DevicePhoneNumberEditTextPref(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DevicePhoneNumberEditTextPref(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Encrypted boolean pref that shows this feature.
     */
    public static String getShowDeviceNumberKey()
    {
        return PREF_ENC_SHOW_DEVICE_NUMBER_KEY;
    }

    public static boolean getIsShowFeature()
    {
        return PrefsHlpr.getInstance().getEncBoolPrefs(PREF_ENC_SHOW_DEVICE_NUMBER_KEY);
    }
}
