package com.melmeza.clibrary.widgets.prefs;

import android.content.Context;
import android.util.AttributeSet;

import com.melmeza.clibrary.prefs.PrefsHlpr;

/**
 * Hidden setting to enter the device's own phone number; VersionPref shows it after 5 taps and the
 * device number code. While it is shown, DeviceHlpr does not look the number up on the device.
 */
public class DevicePhoneNumberEditTextPref extends PhoneNumberEditTextPref {
    private static final String PREF_ENC_SHOW_DEVICE_NUMBER_KEY = "PREF_ENC_SHOW_DEVICE_NUMBER_KEY";

    public DevicePhoneNumberEditTextPref(Context context) {
        super(context);
    }

    public DevicePhoneNumberEditTextPref(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static boolean getIsShowFeature() {
        return PrefsHlpr.getInstance().getEncBoolPrefs(PREF_ENC_SHOW_DEVICE_NUMBER_KEY);
    }

    /** Encrypted boolean: the device number preference was unlocked. */
    public static String getShowDeviceNumberKey() {
        return PREF_ENC_SHOW_DEVICE_NUMBER_KEY;
    }
}
