/*
 * Keeps an in-memory cache of decrypted preference values, keyed by preference key, guarded by a
 * busy flag. Each public method first calls checkIsUpdatingWait, sets the flag, works on the list,
 * then clears the flag. If the wait times out while the flag is still set, the method does
 * nothing, and the getter returns "". PrefsHlpr adds entries here on read misses and updates
 * existing entries on writes.
 */
package com.melmeza.clibrary.prefs;

import com.melmeza.clibrary.logs.LogHlpr;
import com.melmeza.clibrary.models.EncPref;

import java.util.ArrayList;

public class EncPrefs {
    private static final String LOG_TAG = "EncPrefs";

    /**
     * Polling runs every 100 ms while sleepMs is at most 5000, so a wait that times out makes 51
     * sleeps, about 5.1 seconds.
     */
    private static final int MAX_TIMEOUT_MS = 5000;

    private ArrayList<EncPref> mEncPrefsList = new ArrayList<EncPref>();
    private boolean mIsUpdatingPrefsList = false;

    private void setIsUpdatingPrefsList(boolean isUpdating){
        mIsUpdatingPrefsList= isUpdating;
    }

    // Returns true when no update is in progress or the one in progress finished within the timeout.
    private boolean checkIsUpdatingWait(){
        if(mIsUpdatingPrefsList){
            int sleepMs = 0;
            while(mIsUpdatingPrefsList == true && sleepMs <= MAX_TIMEOUT_MS){
                final int msToWait = 100;
                try{
                    Thread.sleep(msToWait);
                } catch(InterruptedException ie) {
                    LogHlpr.getInstance().logErrorMessage(LOG_TAG, "Could not sleep while waitting for Enc Prefs List", ie, true);
                }
                // Counts the requested sleep time, not the time that really elapsed, so an
                // interrupted sleep still adds 100.
                sleepMs+=msToWait;
            }
        }
        if(!mIsUpdatingPrefsList){
            return true;
        }
        return false;
    }

    public void addEncPref(EncPref encPref){
        if(checkIsUpdatingWait()) {
            setIsUpdatingPrefsList(true);
            // No check for an existing key is made, so the list can hold duplicates; lookups use
            // the first entry that matches.
            mEncPrefsList.add(encPref);
            setIsUpdatingPrefsList(false);
        }
    }

    public void refreshAllEncPrefs(){
        if(checkIsUpdatingWait()) {
            setIsUpdatingPrefsList(true);
            for (EncPref encClearPref : mEncPrefsList) {
                encClearPref.setClearValue(PrefsHlpr.getInstance().getEncPrefsStr(encClearPref.getPrefKey()));
            }
            setIsUpdatingPrefsList(false);
        }
    }

    public void updateEncPref(String prefKey, String clearValue) {
        if(checkIsUpdatingWait()) {
            setIsUpdatingPrefsList(true);
            for (EncPref encClearPref : mEncPrefsList) {
                // Only the first matching entry changes; if no entry has the key, nothing is
                // added.
                if (encClearPref.getPrefKey().equals(prefKey)) {
                    encClearPref.setClearValue(clearValue);
                    break;
                }
            }
            setIsUpdatingPrefsList(false);
        }
    }

    public String getClearValueForPrefKey(String prefKey){
        if(checkIsUpdatingWait()) {
            setIsUpdatingPrefsList(true);
            for (EncPref encPref : mEncPrefsList) {
                if (encPref.getPrefKey().equals(prefKey)) {
                    // Clears the flag before the early return so a found key does not leave the
                    // list marked busy.
                    setIsUpdatingPrefsList(false);
                    return encPref.getClearValue();
                }
            }
            setIsUpdatingPrefsList(false);
        }
        // Returned both when the key is not cached and when the wait timed out; PrefsHlpr treats
        // "" as a miss.
        return "";
    }

}
