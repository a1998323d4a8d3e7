package com.melmeza.clibrary.widgets.prefs;

import android.content.Context;
import android.preference.EditTextPreference;
import android.util.AttributeSet;

/**
 * Hidden setting for the web environment; VersionPref shows it after 7 taps and the environment code.
 */
public class WebEnvironmentPref extends EditTextPreference {
    private static final String PREF_ENC_SHOW_WEB_ENVIRONMENT_KEY = "PREF_ENC_SHOW_WEB_ENVIRONMENT_KEY";

    public WebEnvironmentPref(Context context) {
        super(context);
    }

    public WebEnvironmentPref(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Encrypted boolean: the environment preferences were unlocked. */
    public static String getShowEnviromentKey() {
        return PREF_ENC_SHOW_WEB_ENVIRONMENT_KEY;
    }
}
