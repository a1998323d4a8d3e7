/*
 * Lazily created singleton around the app's default SharedPreferences. Some values are stored as
 * plain text and others encrypted with Crypto, using the key and iteration count from the app
 * info. Encrypted reads check the EncPrefs cache first; on a miss they decrypt the stored string
 * and cache the result. Encrypted writes store the ciphertext and update any cached entry.
 * Booleans are kept as "TRUE"/"FALSE" strings and longs as decimal strings, and Preference
 * summaries show the stored value or a "tap to set" text.
 */
package com.melmeza.clibrary.prefs;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.melmeza.clibrary.R;
import com.melmeza.clibrary.app.CLibraryAppHlpr;
import com.melmeza.clibrary.crypto.Crypto;
import com.melmeza.clibrary.helpers.GenHlpr;
import com.melmeza.clibrary.models.CLibraryAppInfo;
import com.melmeza.clibrary.models.EncPref;

public class PrefsHlpr{

    private static final String PREF_ENC_BOOL_TRUE = "TRUE";
    private static final String PREF_ENC_BOOL_FALSE = "FALSE";

    private static PrefsHlpr mInstance = null;
    private EncPrefs mEncPrefs = null;
    private SharedPreferences mPrefs = null;
    private CLibraryAppInfo mAppInfo = null;
    private String mPrefTapToSetStr = null;


    private PrefsHlpr(CLibraryAppInfo  appInfo){
        mAppInfo = appInfo;
    }

    public static PrefsHlpr getInstance(){
        if(mInstance == null){
            // Built on the first call from the app info of CLibraryAppHlpr's app, so that app must
            // be set before this is first used.
            mInstance = new PrefsHlpr(CLibraryAppHlpr.getInstance().getApp().getAppInfo());
        }
        return mInstance;
    }

    public SharedPreferences getPrefs(){
        if(mPrefs == null){
            // Cached after the first call; later calls reuse the same SharedPreferences.
            mPrefs = PreferenceManager.getDefaultSharedPreferences(CLibraryAppHlpr.getInstance().getApp());
        }
        return mPrefs;
    }

    private EncPrefs getEncPrefs(){
        if(mEncPrefs == null){
            mEncPrefs = new EncPrefs();
        }
        return mEncPrefs;
    }

    public String getPrefTapToSetStr() {
        if (GenHlpr.getInstance().isStrEmpty(mPrefTapToSetStr)){
            // Loaded from the string resource on first use, and reloaded whenever the cached text
            // is empty.
            mPrefTapToSetStr = CLibraryAppHlpr.getInstance().getApp().getString(R.string.pref_tap_to_set_summ);
        }
        return mPrefTapToSetStr;
    }

    public void setEncSummary(Preference pref, String key) {
        final String strVal = getEncPrefsStr(key);
        pref.setSummary(GenHlpr.getInstance().isStrEmpty(strVal) ? getPrefTapToSetStr() : strVal);
    }

    public void setSummary(Preference pref, String key) {
        final String strVal = getPrefs().getString(key, "");
        pref.setSummary(GenHlpr.getInstance().isStrEmpty(strVal) ? getPrefTapToSetStr() : strVal);
    }

    public void showFeaturePref(PreferenceScreen prefScreen, Preference pref, String prefKey){
        // The preference is added only when the stored encrypted value decrypts to exactly "TRUE";
        // a missing, empty or "FALSE" value removes it.
        if(getEncBoolPrefs(prefKey)) {
            prefScreen.addPreference(pref);
        } else {
            prefScreen.removePreference(pref);
        }
    }

    public boolean getEncBoolPrefs(String key){
        // Case-sensitive match on "TRUE"; an empty result gives false.
        if(getEncPrefsStr(key).equals(PREF_ENC_BOOL_TRUE)){
            return true;
        }
        return false;
    }

    public String getEncPrefsStr(String key){
        String clearVal = getEncPrefs().getClearValueForPrefKey(key);
        // An empty cached value counts as a miss, so the stored ciphertext is read instead.
        if (GenHlpr.getInstance().isStrEmpty(clearVal)) {
            String encVal = getPrefs().getString(key, "");
            if (GenHlpr.getInstance().isStrEmpty(encVal)) {
                // Nothing is stored under the key, so "" is returned without decrypting or
                // caching.
                return "";
            } else {
                clearVal = Crypto.decrypt(mAppInfo.getAppKeyItertations(), encVal, mAppInfo.getAppKey().toCharArray());
                // Caching the decrypted text lets the next read of this key skip decryption.
                getEncPrefs().addEncPref(new EncPref(key, clearVal));
            }
        }
        return clearVal;
    }

    public void putStr(String key, String strVal) {
        SharedPreferences.Editor prefsEditor = getPrefs().edit();
        prefsEditor.putString(key, strVal);
        prefsEditor.apply();
    }

    public long getEncLongPrefs(String key){
        String strVal = getEncPrefsStr(key);
        if(!GenHlpr.getInstance().isStrEmpty(strVal)){
            // Long.valueOf throws NumberFormatException on non-numeric text; an empty value gives
            // -1, so a stored -1 reads the same as an absent key.
            return Long.valueOf(strVal);
        }
        return -1;
    }

    public void putEncPrefsLong(String key, long longVal){
        putEncPrefsStr(key, String.valueOf(longVal));
    }

    public void putEncPrefsBool(String key, boolean boolVal){
        if(boolVal == true) {
            putEncPrefsStr(key, PREF_ENC_BOOL_TRUE);
        } else {
            putEncPrefsStr(key, PREF_ENC_BOOL_FALSE);
        }
    }

    public void putEncPrefsStr(String key, String strVal){
        SharedPreferences.Editor prefsEditor = getPrefs().edit();
        // The ciphertext goes to the editor, then the cache is updated, but only if the key is
        // already cached; apply() then writes asynchronously.
        prefsEditor.putString(key, Crypto.encrypt(mAppInfo.getAppKeyItertations(), strVal, mAppInfo.getAppKey().toCharArray()));
        getEncPrefs().updateEncPref(key, strVal);
        prefsEditor.apply();
    }

    public void putBool(String key, boolean boolVal) {
        SharedPreferences.Editor prefsEditor = getPrefs().edit();
        prefsEditor.putBoolean(key, boolVal);
        prefsEditor.apply();
    }

}
