/*
 * Runs the current-version check and starts device registration after it. doInBackground asks the
 * API helper for UpdateInfo once the two-hour window has passed, and passes any available update
 * to handleUpgrade. Registration then starts in one of two places: onPostExecute, when a
 * foreground check found no update or was skipped, or the adapted base listener's
 * onVersionCheckDone, when the user taps "Not Now". The caller's own Listener receives the
 * dialog-shown, registration-done and push-permission callbacks.
 */
package com.melmeza.clibrary.version;

import android.app.Activity;

import com.melmeza.clibrary.api.CLibraryApiHlpr;
import com.melmeza.clibrary.api.CLibraryApiRegisterDeviceAsyncTask;
import com.melmeza.clibrary.models.UpdateInfo;

import java.util.Calendar;

public class VersionCurrentCheckAsyncTask extends BaseVersionCheckAsyncTask {

    /**
     * Separate from the base Listener: it swaps onVersionCheckDone for the registration callbacks.
     */
    public interface Listener{
        void onShowVersionDialog();
        void onRegistrationDone();
        void onPushPermissionRequestDone();
    }

    private boolean mDoRegistration = false;
    /**
     * Kept so onCancelled can cancel whichever registration task was started.
     */
    private CLibraryApiRegisterDeviceAsyncTask mApiRegisterDeviceAsyncTask = null;
    private final Listener mListener;


    public VersionCurrentCheckAsyncTask(Activity act, boolean isBackgroundCheck, Listener listener) {
        // Passes null to super because the adapted listener is an inner instance that captures
        // this; it is set once the constructor body runs.
        super(act, isBackgroundCheck, null);
        mListener = listener;
        setBaseListener(getBaseVersionCheckAsyncTaskListener(getActivity(), mListener));
    }

    public BaseVersionCheckAsyncTask.Listener getBaseVersionCheckAsyncTaskListener(final Activity act, final Listener listener){
        return new BaseVersionCheckAsyncTask.Listener() {
            @Override
            public void onVersionCheckDone() {
                // Here registration starts after the user closes the optional dialog with "Not
                // Now".
                mApiRegisterDeviceAsyncTask = CLibraryApiHlpr.getInstance().getCLibraryApiRegisterDeviceAsyncTask(act,
                        new CLibraryApiRegisterDeviceAsyncTask.Listener(){
                            @Override
                            public void onRegistrationDone() {
                                listener.onRegistrationDone();
                            }

                            @Override
                            public void onPushPermissionRequestDone() {
                                listener.onPushPermissionRequestDone();
                            }
                        });
                mApiRegisterDeviceAsyncTask.execute();
            }

            @Override
            public void onShowVersionDialog() {
                listener.onShowVersionDialog();
            }

        };
    }

    @Override
    protected Void doInBackground(Void... params) {
        // isDone ends true only when an update was found and handled. Foreground with no update,
        // or throttled: registration runs in onPostExecute. Foreground with an update: it waits
        // for "Not Now". Background: no registration from here.
        boolean isDone = false;
        if (checkLastTimeout()) {
            isDone = currentCheck(getIsBackgroundCheck());
        }

        //if current check is never done,
        //  we need to register device
        if(!getIsBackgroundCheck() && !isDone) {
            mDoRegistration = true;
        }
        return null;
    }

    @Override
    public void onCancelled(Void aVoid){
        super.onCancelled(aVoid);
        // Also stops the registration task if one was already started.
        if(mApiRegisterDeviceAsyncTask != null){
            mApiRegisterDeviceAsyncTask.cancel(true);
        }
    }

    @Override
    protected void onPostExecute(Void voidVal) {
        // Runs on the UI thread; mDoRegistration is set only in doInBackground.
        if(mDoRegistration) {
            mApiRegisterDeviceAsyncTask = CLibraryApiHlpr.getInstance().getCLibraryApiRegisterDeviceAsyncTask(getActivity(),
                   new CLibraryApiRegisterDeviceAsyncTask.Listener(){
                        @Override
                        public void onRegistrationDone() {
                            mListener.onRegistrationDone();
                        }

                        @Override
                        public void onPushPermissionRequestDone() {
                            mListener.onPushPermissionRequestDone();
                        }
                    });
            mApiRegisterDeviceAsyncTask.execute();
        }
    }

    private boolean currentCheck(boolean isBackgroundCheck) {
        boolean isDone = false;
        // A null result leaves the last-check date unset and returns false.
        UpdateInfo updateInfo = CLibraryApiHlpr.getInstance().getApiVersionCheckHlpr().getUpgradeUpdateInfo();

        if (updateInfo != null) {
            setLastCheckDate(Calendar.getInstance());

            // NO_UPDATE still records the check time but returns false, so a foreground check goes
            // on to register.
            if (updateInfo.getVersionType() != UpdateInfo.VersionType.NO_UPDATE) {
                isDone = true;
                handleUpgrade(updateInfo, isBackgroundCheck);
            }
        }
        return isDone;
    }
}
