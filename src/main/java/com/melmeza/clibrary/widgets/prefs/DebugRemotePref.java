package com.melmeza.clibrary.widgets.prefs;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;

/**
 * Hidden remote-debug switch; VersionPref shows it after 4 taps and the time-based code.
 */
public class DebugRemotePref extends CheckBoxPreference {
    private static final String PREF_ENC_SHOW_DEBUG_REMOTE_KEY = "PREF_ENC_SHOW_DEBUG_REMOTE_KEY";

    public DebugRemotePref(Context context) {
        super(context);
    }

    public DebugRemotePref(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Encrypted boolean: the remote-debug preference was unlocked. */
    public static String getShowDebugRemoteKey() {
        return PREF_ENC_SHOW_DEBUG_REMOTE_KEY;
    }
}
