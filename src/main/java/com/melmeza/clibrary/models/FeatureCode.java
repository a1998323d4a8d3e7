package com.melmeza.clibrary.models;

import android.preference.Preference;

/**
 * A hidden feature an app unlocks through VersionPref: its name, the preference shown once the
 * code is entered, the encrypted boolean key that remembers it, and the code.
 */
public class FeatureCode {
    private String mFeatureName = "";
    private Preference mPref = null;
    private String mEncBoolPrefKey = "";
    private String mPrefCode = "";

    public FeatureCode(String featureName, Preference pref, String encBoolPrefKey, String prefCode) {
        mFeatureName = featureName;
        mPref = pref;
        mEncBoolPrefKey = encBoolPrefKey;
        mPrefCode = prefCode;
    }

    public String getFeatureName() { return mFeatureName; }
    public Preference getPref() { return mPref; }
    public String getEncBoolPrefKey() { return mEncBoolPrefKey; }
    public String getPrefCode() { return mPrefCode; }
}
