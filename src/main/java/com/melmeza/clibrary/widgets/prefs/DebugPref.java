package com.melmeza.clibrary.widgets.prefs;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;

/**
 * Hidden debug switch; VersionPref shows it after 9 taps and the debug code.
 */
public class DebugPref extends CheckBoxPreference {
    private static final String PREF_ENC_SHOW_DEBUG_KEY = "PREF_ENC_SHOW_DEBUG_KEY";

    public DebugPref(Context context) {
        super(context);
    }

    public DebugPref(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Encrypted boolean: the debug preferences were unlocked. */
    public static String getShowDebugKey() {
        return PREF_ENC_SHOW_DEBUG_KEY;
    }
}
