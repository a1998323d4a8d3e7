package com.melmeza.clibrary.models;

import android.preference.Preference;

/**
 * A hidden feature an app unlocks through VersionPref: its name, the preference shown once the
 * code is entered, the encrypted boolean key that remembers it, and the code.
 */
public class FeatureCode {
    private String mFeatureName = "";
    private Preference mPerf = null;
    private String mEncBoolPrefKey = "";
    private String mPrefCode = "";

    public FeatureCode(String featureName, Preference perf, String encBoolPrefKey, String prefCode) {
        mFeatureName = featureName;
        mPerf = perf;
        mEncBoolPrefKey = encBoolPrefKey;
        mPrefCode = prefCode;
    }

    public String getFeatureName() { return mFeatureName; }
    public Preference getPerf() { return mPerf; }
    public String getEncBoolPrefKey() { return mEncBoolPrefKey; }
    public String getPrefCode() { return mPrefCode; }
}
