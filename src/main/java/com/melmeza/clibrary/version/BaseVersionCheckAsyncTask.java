/*
 * Abstract AsyncTask base for version checks. Subclasses run the server check in doInBackground
 * and pass its UpdateInfo to handleUpgrade. A background check posts an ongoing notification that
 * opens VersionAct with the update details as extras. A foreground check builds an alert dialog on
 * the worker thread and passes it through publishProgress, so onProgressUpdate creates and shows
 * it on the UI thread. checkLastTimeout and setLastCheckDate throttle checks to one per two hours
 * per instance, and handleVersionCheckDone dismisses the dialog and notifies the listener.
 */
package com.melmeza.clibrary.version;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.melmeza.clibrary.activities.VersionAct;
import com.melmeza.clibrary.app.CLibraryAppHlpr;
import com.melmeza.clibrary.helpers.GenHlpr;
import com.melmeza.clibrary.models.CLibraryAppInfo;
import com.melmeza.clibrary.models.UpdateInfo;

import java.util.Calendar;

public abstract class BaseVersionCheckAsyncTask extends AsyncTask<Void, AlertDialog.Builder, Void> {
    /**
     * 60 * 60 * 2 = 7200 seconds.
     */
    private static final int UPDATE_TIMEOUT_SECONDS = 60 * 60 * 2;  // 2 hrs.

    /**
     * onShowVersionDialog fires once the dialog is on screen; onVersionCheckDone fires from
     * handleVersionCheckDone, which "Not Now" triggers.
     */
    public interface Listener {
        void onShowVersionDialog();
        void onVersionCheckDone();
    }

    /**
     * A fixed id, so each new update notification replaces the previous one.
     */
    private static final int NOTIFICATION_ID = 32532532;

    private static final String UPGRADE_MESSAGE_FORMAT = "A newer version of the %s app is available. Download now!";
    private static final String FORCE_UPGRADE_MESSAGE_FORMAT = "Your version of the %s app is no longer supported. Download now to continue using this app.";

    private final Activity mAct;
    private final boolean mIsBackgroundCheck;
    private Listener mListener = null;

    /**
     * Null until setLastCheckDate is called, so a new task's first checkLastTimeout returns true.
     */
    private Calendar mLastCheckDate = null;

    private AlertDialog mVersionDialog = null;

    public BaseVersionCheckAsyncTask(Activity act, boolean isBackgroundCheck, Listener listener) {
        mIsBackgroundCheck = isBackgroundCheck;
        mAct = act;
        mListener = listener;
    }

    protected Activity getActivity() {
        return mAct;
    }

    protected boolean getIsBackgroundCheck() {
        return mIsBackgroundCheck;
    }

    protected Listener getListener() { return mListener; }
    protected void setBaseListener(Listener listener){
        mListener = listener;
    }

    protected void setLastCheckDate(Calendar lastCheckDate) {
        mLastCheckDate = lastCheckDate;
    }

    /**
     * Example: last check at 10:00; at 11:30 compareDate is 09:30, and 10:00 is not before it, so
     * false; at 12:01 compareDate is 10:01, so true.
     */
    protected boolean checkLastTimeout() {
        final Calendar compareDate = Calendar.getInstance();
        compareDate.add(Calendar.SECOND, -UPDATE_TIMEOUT_SECONDS);
        return ((mLastCheckDate == null) || mLastCheckDate.before(compareDate));
    }

    @Override
    public void onCancelled(Void aVoid){
        // Cancels the dialog if one was shown, so a cancelled task leaves no dialog on screen.
        if (mVersionDialog != null) {
            mVersionDialog.cancel();
        }
    }

    /**
     * Background checks only post a notification; foreground checks show a dialog, which is
     * required when the version is below the minimum.
     */
    protected void handleUpgrade(UpdateInfo updateInfo, boolean isBackgroundUpdate) {
        if (isBackgroundUpdate) {
            // only show for background download notification.
            NotificationManager notificationManager =
                    (NotificationManager) CLibraryAppHlpr.getInstance().getApp().getSystemService(Context.NOTIFICATION_SERVICE);
            // setOngoing(true) keeps the user from swiping the notification away, so it stays
            // until replaced or cleared.
            Notification.Builder notificationBuilder = new Notification.Builder(CLibraryAppHlpr.getInstance().getApp())
                    .setContentTitle(String.format("%s Update", CLibraryAppInfo.getInstance().getAppName()))
                    .setOngoing(true)
                    .setContentText("Tap to install")
                    .setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setProgress(0, 0, false);

            Intent updateIntent = updateIntentExtras(updateInfo, new Intent(CLibraryAppHlpr.getInstance().getApp(), VersionAct.class));

            // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, so the
            // extras match the latest update.
            final PendingIntent contentIntent = PendingIntent.getActivity(CLibraryAppHlpr.getInstance().getApp(), 0, updateIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            notificationBuilder.setContentIntent(contentIntent);

            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
        } else {
            // BELOW_MIN makes the dialog required, which leaves out the "Not Now" button.
            if (updateInfo.getVersionType() == UpdateInfo.VersionType.BELOW_MIN) {
                // Show non-cancelable dialog.
                showUpgrade(true, updateInfo.getHaveNewVersionFile(), updateInfo.getVersion(), updateInfo.getDownloadUrl(), updateInfo.getCustomMesasge());
            } else {
                // Show upgrade dialog
                showUpgrade(false, updateInfo.getHaveNewVersionFile(), updateInfo.getVersion(), updateInfo.getDownloadUrl(), updateInfo.getCustomMesasge());
            }
        }
    }

    private Intent updateIntentExtras(UpdateInfo updateInfo, Intent updateIntent) {
        if (updateInfo.getVersionType() == UpdateInfo.VersionType.BELOW_MIN) {
            // Only one of the two type keys is set; the other is absent rather than false.
            updateIntent.putExtra("INTENT_BOOL_VERSION_IS_MIN_KEY", true);
        } else {
            updateIntent.putExtra("INTENT_BOOL_VERSION_IS_UPGRADE_KEY", true);
        }
        updateIntent.putExtra("INTENT_BOOL_VERSION_HAS_NEW_VERSION_FILE_KEY",
                updateInfo.getHaveNewVersionFile());
        updateIntent.putExtra("INTENT_STR_VERSION_VERSION_KEY",
                updateInfo.getVersion());
        updateIntent.putExtra("INTENT_STR_VERSION_DOWNLOAD_URL_KEY",
                updateInfo.getDownloadUrl());
        updateIntent.putExtra("INTENT_STR_VERSION_CUSTOM_MESSAGE_KEY",
                updateInfo.getCustomMesasge());
        // Needed because the intent is started through a PendingIntent built from the application
        // context rather than an activity.
        updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return updateIntent;
    }

    protected void handleVersionCheckDone() {
        // Safe to call whether or not a dialog was created or is still showing.
        if (mVersionDialog != null && mVersionDialog.isShowing()) {
            mVersionDialog.dismiss();
        }
        if (mListener != null) {
            mListener.onVersionCheckDone();
        }
    }

    private void showUpgrade(final boolean isRequiredUpgrade, boolean hasNewFile, String version, String downloadUrl, String customMessage) {
        GenHlpr genHlpr = GenHlpr.getInstance();
        // When the activity is not running, no dialog is published and no listener callback fires
        // from here.
        if (!genHlpr.isActRunning(mAct)) {
            return;
        }
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mAct);

        String message;
        if(isRequiredUpgrade) {
            alertBuilder.setTitle("Version Not Supported");
            message = String.format(FORCE_UPGRADE_MESSAGE_FORMAT, CLibraryAppInfo.getInstance().getAppName());

            // A non-empty custom message replaces the formatted default completely.
            if (!genHlpr.isStrEmpty(customMessage)) {
                message = customMessage;
            }
        } else {
            alertBuilder.setTitle("Update Available");
            message = String.format(UPGRADE_MESSAGE_FORMAT, CLibraryAppInfo.getInstance().getAppName());

            if (!genHlpr.isStrEmpty(customMessage)) {
                message = customMessage;
            }

            // Only the optional dialog gets this button; it ends the flow through
            // handleVersionCheckDone.
            alertBuilder.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    BaseVersionCheckAsyncTask.this.handleVersionCheckDone();
                }
            });
        }

        alertBuilder.setMessage(message);
        // The back key cannot dismiss the dialog, so a required upgrade offers no way out except
        // Install.
        alertBuilder.setCancelable(false);
        // Install opens the download page (the supplied address, else the fixed one) in a viewer
        // and does not call handleVersionCheckDone.
        alertBuilder.setPositiveButton("Install", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri uri = Uri.parse(genHlpr.isStrEmpty(downloadUrl) ? "https://app-download.example/a/l" : downloadUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mAct.startActivity(intent);
            }
        });

        // showUpgrade runs on the worker thread when called from doInBackground, so the builder is
        // handed to onProgressUpdate to be created and shown on the UI thread.
        publishProgress(alertBuilder);
    }

    @Override
    public void onProgressUpdate(AlertDialog.Builder... builder){
        // Only the first builder is used; the dialog is kept so handleVersionCheckDone and
        // onCancelled can close it.
        mVersionDialog = builder[0].create();
        mVersionDialog.show();
        mListener.onShowVersionDialog();
    }
}
