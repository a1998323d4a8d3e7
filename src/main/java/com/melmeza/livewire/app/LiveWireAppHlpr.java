package com.melmeza.livewire.app;

import android.content.Intent;

import com.melmeza.clibrary.activities.ErrorAct;
import com.melmeza.clibrary.helpers.PhoneNumberFormatter;
import com.melmeza.clibrary.internal.app.CInternalAppHlpr;
import com.melmeza.clibrary.prefs.PrefsHlpr;

import java.util.ArrayList;

/**
 * Caches app preferences in memory. Each field stays null until its first read, then holds the
 * stored value or the default, so prefs are read only once per value.
 */
public class LiveWireAppHlpr extends CInternalAppHlpr
{
    private static final String PREF_LAST_BUG_NUMBER_DISPLAY = "PREF::LAST_BUG_NUMBER";
    private static final String PREF_LAST_BUG_NUMBER_API = "PREF_LAST_BUG_NUMBER_API";
    private static final String PREF_LAST_NAME = "PREF::LAST_NAME";
    private static final String PREF_REMEMBER_LAST_SECRET_PIN = "PREF::REMEMBER_LAST_SECRET_PIN";
    private static final String PREF_LAST_SECRET_PIN_NUMBER = "PREF::LAST_SECRET_PIN_NUMBER";
    private static final String PREF_SUCCESSFULLY_VALIDATED = "PREF::SUCCESSFULLY_VALIDATED";
    private static final String PREF_LOCATION_REFRESH_RATE = "PREF_LOCATION_REFRESH_RATE";
    private static final String PREF_LOCATION_EXPIRE_RATE = "PREF_LOCATION_EXPIRE_RATE";

    /**
     * Used by the getters when nothing has been stored under the matching rate key.
     */
    private static final int FALL_BACK_LOCATION_REFRESH_RATE = 6000;
    private static final int FALL_BACK_LOCATION_EXPIRE_RATE = 5000;

    private Integer mLocationRefreshRate = null;
    private Integer mLocationExpireRate = null;
    private String  mLastBugPhoneNumberApi = null;
    private String  mLastBugPhoneNumberDisplay = null;
    private String  mLastName = null;
    private String  mLastSecretPinNumber = null;
    private Boolean mRememberLastPin = null;
    private Boolean mSuccessfullyValidated = null;


    public String getLastBugPhoneNumberDisplay()
    {
        // Null here means "not loaded yet". A stored or default empty string is cached like any
        // other value.
        if(mLastBugPhoneNumberDisplay == null)
        {
            mLastBugPhoneNumberDisplay = PrefsHlpr.getInstance().
                    getPrefs().getString(PREF_LAST_BUG_NUMBER_DISPLAY, "");
        }

        return mLastBugPhoneNumberDisplay;
    }

    /**
     * Get last bug phone number used as an API number
     * @return last phone number used as an API number
     */
    public String getLastBugPhoneNumberApi()
    {
        if(mLastBugPhoneNumberApi == null)
        {
            mLastBugPhoneNumberApi = PrefsHlpr.getInstance().getPrefs().getString(PREF_LAST_BUG_NUMBER_API, "");
        }
        return mLastBugPhoneNumberApi;
    }

    /**
     * Sets last bug phone number display and derives the API number from it
     * @param bugPhoneNumberDisplay input phone number
     */
    public void setLastBugPhoneNumberDisplay(String bugPhoneNumberDisplay)
    {
        mLastBugPhoneNumberDisplay = bugPhoneNumberDisplay;

        // The API form is always derived from the display number, so the two stored values never
        // disagree.
        mLastBugPhoneNumberApi = PhoneNumberFormatter.getInstance().getApiPhoneNumber(bugPhoneNumberDisplay);

        PrefsHlpr.getInstance().putStr(PREF_LAST_BUG_NUMBER_DISPLAY, mLastBugPhoneNumberDisplay);
        PrefsHlpr.getInstance().putStr(PREF_LAST_BUG_NUMBER_API, mLastBugPhoneNumberApi);

        // The app phone number gets the API form, not the display form.
        setAppPhoneNumber(mLastBugPhoneNumberApi);
    }

    public String getLastName()
    {
        if(mLastName == null)
        {
            mLastName = PrefsHlpr.getInstance().getPrefs().getString(PREF_LAST_NAME, "");
        }
        return mLastName;
    }

    public boolean isRememberLastPinNumber()
    {
        if(mRememberLastPin == null)
        {
            mRememberLastPin = PrefsHlpr.getInstance().getPrefs().getBoolean(PREF_REMEMBER_LAST_SECRET_PIN, false);
        }

        return mRememberLastPin;
    }

    public String getLastSecretPinNumber()
    {
        if(mLastSecretPinNumber == null)
        {
            mLastSecretPinNumber = PrefsHlpr.getInstance().getPrefs().getString(PREF_LAST_SECRET_PIN_NUMBER, "");
        }
        return mLastSecretPinNumber;
    }

    public void setRememberLastPinNumber(boolean value)
    {
        mRememberLastPin = value;
        PrefsHlpr.getInstance().putBool(PREF_REMEMBER_LAST_SECRET_PIN, mRememberLastPin);
    }

    public void setLastSecretPinNumber(String pinNumber)
    {
        // Null is stored as "" so that a later getLastSecretPinNumber does not fall back to
        // reading prefs.
        if(pinNumber != null)
        {
            mLastSecretPinNumber = pinNumber;
        }
        else
        {
            mLastSecretPinNumber = "";
        }

        PrefsHlpr.getInstance().putStr(PREF_LAST_SECRET_PIN_NUMBER, mLastSecretPinNumber);
    }

    public void clearLastSecretPinNumber()
    {
        // Clears both the pin and the remember flag, so neither is kept on its own.
        setLastSecretPinNumber("");
        setRememberLastPinNumber(false);
    }

    public void setPrefSuccessfullyValidated(boolean value)
    {
        mSuccessfullyValidated = value;
        PrefsHlpr.getInstance().putBool(PREF_SUCCESSFULLY_VALIDATED, mSuccessfullyValidated);
    }

    /**
     * Returns a boxed Boolean, but after this check it is never null.
     */
    public Boolean getSuccessfullyValidated()
    {
        if(mSuccessfullyValidated == null)
        {
            this.mSuccessfullyValidated = PrefsHlpr.getInstance().getPrefs().
                    getBoolean(PREF_SUCCESSFULLY_VALIDATED, false);
        }
        return this.mSuccessfullyValidated;
    }

    public void setLastName(String lastName)
    {
        // A null name leaves the cache unset, so the next getLastName reads prefs again.
        mLastName = lastName;
        PrefsHlpr.getInstance().putStr(PREF_LAST_NAME, mLastName);
    }

    public void setLocationRefreshRate(int rate)
    {
        mLocationRefreshRate = rate;

        // Written with apply(), so the disk write is asynchronous while the cached value is
        // already current.
        PrefsHlpr.getInstance().getPrefs().edit().putInt(PREF_LOCATION_REFRESH_RATE, mLocationRefreshRate).apply();
    }

    /**
     * Only drops the cached rates. The stored prefs remain, so the next get reloads them instead
     * of using the fallbacks.
     */
    public void clearLocationRates()
    {
        mLocationRefreshRate = null;
        mLocationExpireRate = null;
    }

    public int getLocationRefreshRate()
    {
        if(mLocationRefreshRate == null)
        {
            mLocationRefreshRate = PrefsHlpr.getInstance().getPrefs().getInt(PREF_LOCATION_REFRESH_RATE, FALL_BACK_LOCATION_REFRESH_RATE);
        }

        return mLocationRefreshRate;
    }

    public void setLocationExpireRate(int rate)
    {
        mLocationExpireRate = rate;

        PrefsHlpr.getInstance().getPrefs().edit().putInt(PREF_LOCATION_EXPIRE_RATE, mLocationExpireRate).apply();
    }

    public int getLocationExpireRate()
    {
        if(mLocationExpireRate == null)
        {
            mLocationExpireRate = PrefsHlpr.getInstance().getPrefs().getInt(PREF_LOCATION_EXPIRE_RATE, FALL_BACK_LOCATION_EXPIRE_RATE);
        }

        return mLocationExpireRate;
    }

    public void handleErrorAct(ArrayList<String> errorAlert)
    {
        Intent intent = new Intent(getApp(), ErrorAct.class);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The list travels under the key INT::ERROR_LABEL, and the receiver must read that same
        // key.
        intent.putExtra("INT::ERROR_LABEL", errorAlert);
        getApp().startActivity(intent);
    }
}
