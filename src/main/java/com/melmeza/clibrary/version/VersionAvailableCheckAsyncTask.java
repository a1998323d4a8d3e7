/*
 * Runs one server check for an available update off the main thread. On any answer the last check
 * date is recorded. If the server reports a newer version, the upgrade flow takes over. Otherwise
 * the check is reported done once back on the main thread.
 */
package com.melmeza.clibrary.version;

import android.app.Activity;

import com.melmeza.clibrary.api.CLibraryApiHlpr;
import com.melmeza.clibrary.models.UpdateInfo;

import java.util.Calendar;

/**
 * Asks the server whether a newer version is available and offers it; otherwise, or when the
 * check fails, the check is done.
 */
public class VersionAvailableCheckAsyncTask extends BaseVersionCheckAsyncTask {

    /**
     * Set on the background thread and read in onPostExecute; AsyncTask makes the write visible to
     * the main thread.
     */
    private boolean mIsUpgradeShown = false;

    public VersionAvailableCheckAsyncTask(Activity act, boolean isBackgroundCheck, Listener listener) {
        super(act, isBackgroundCheck, listener);
    }

    @Override
    protected Void doInBackground(Void... params) {
        UpdateInfo updateInfo = CLibraryApiHlpr.getInstance().getApiVersionCheckHlpr().getAvailableUpdateInfo();

        if (updateInfo != null) {
            // A null reply means the check failed, so the date is left as it was and the check is
            // simply treated as done.
            setLastCheckDate(Calendar.getInstance());

            if (updateInfo.getVersionType() != UpdateInfo.VersionType.NO_UPDATE) {
                mIsUpgradeShown = true;
                handleUpgrade(updateInfo, getIsBackgroundCheck());
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void voidVal) {
        // Skipped once an upgrade was offered, so the done callback does not run alongside the
        // upgrade flow.
        if (!mIsUpgradeShown) {
            handleVersionCheckDone();
        }
    }
}
