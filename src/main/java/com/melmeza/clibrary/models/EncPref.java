package com.melmeza.clibrary.models;

/**
 * The clear value of an encrypted pref, cached by its key.
 */
public class EncPref
{
    private final String mPrefKey;
    private String mClearValue;

    public EncPref(String prefKey, String clearValue)
    {
        mPrefKey = prefKey;
        mClearValue = clearValue;
    }

    public String getPrefKey() { return mPrefKey; }
    public String getClearValue() { return mClearValue; }
    public void setClearValue(String clearValue) { mClearValue = clearValue; }
}
