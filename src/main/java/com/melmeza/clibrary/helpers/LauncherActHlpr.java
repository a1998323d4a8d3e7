/*
 * Drives the launcher's startup checks: Google Play Services, then required runtime permissions,
 * then a version check through VersionHlpr. checkRequirements starts AsyncCheck, which checks
 * permissions off the UI thread. If any required one is missing, it shows a reason dialog whose
 * button requests them with code 88. The activity's permission result is then passed to
 * handleRequestPermissionsResult, which either shows a blocking dialog to close the app or open
 * its settings, or goes on to the version check. mPermissionDialog and mAsyncCheck hold the live
 * dialog and task so onDestroy can cancel them.
 */
package com.melmeza.clibrary.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melmeza.clibrary.activities.LauncherAct;
import com.melmeza.clibrary.app.CLibraryAppHlpr;
import com.melmeza.clibrary.googleplayservices.GooglePlayServicesHlpr;
import com.melmeza.clibrary.models.AppPermissionModel;
import com.melmeza.clibrary.models.CLibraryAppInfo;
import com.melmeza.clibrary.models.RequiredPermissionsResultModel;
import com.melmeza.clibrary.version.VersionCurrentCheckAsyncTask;
import com.melmeza.clibrary.version.VersionHlpr;

import java.util.HashMap;
import java.util.Map;

public class LauncherActHlpr {
    /**
     * Request code shared by the request in AsyncCheck and the check in
     * handleRequestPermissionsResult; results with any other code are ignored.
     */
    private static final int ALL_REQUIRED_PERMISSIONS_REQUEST_CODE = 88;

    /**
     * Filled with the app name and the lines built from
     * PERMISSION_REQUIRED_PERMISSION_NAME_FORMAT.
     */
    private static final String PERMISSION_REQUIRED_MESSAGE_FORMAT = "The following Permissions are\nREQUIRED to run %s.\n\n%sPlease tap 'Settings' to enable the Permissions.";
    private static final String PERMISSION_REQUIRED_PERMISSION_NAME_FORMAT = "* %s\n\n";

    private static final String PERMISSION_NEEDED_TITLE_VALUE = "Required Permissions";

    /**
     * Only the latest dialog is kept. Each new one replaces the reference, and the button handlers
     * act on whatever it holds when clicked.
     */
    private AlertDialog mPermissionDialog;
    private AsyncCheck mAsyncCheck;
    private final VersionHlpr mVersionHlpr = VersionHlpr.getInstance();

    public static LauncherActHlpr getInstance() {
        return (new LauncherActHlpr());
    }

    /**
     * Meant to be called from the activity's own onDestroy, so the dialog and the background check
     * do not outlive it.
     */
    public void onDestroy() {
        if (mPermissionDialog != null) {
            mPermissionDialog.cancel();
        }

        if (mAsyncCheck != null) {
            mAsyncCheck.cancel(true);
        }

        mVersionHlpr.onDestory();
    }

    /**
     * Returns true only when it has started the version check. It returns false when it showed the
     * blocking dialog, when nothing was missing but checkAfterGranted is false, or when
     * requestCode is not 88.
     */
    public boolean handleRequestPermissionsResult(final LauncherAct currentAct, int requestCode, String[] permissions, int[] grantResults, boolean checkAfterGranted, VersionCurrentCheckAsyncTask.Listener listener) {
        CLibraryAppInfo appInfo = CLibraryAppHlpr.getInstance().getApp().getAppInfo();
        Map<String, AppPermissionModel> permissionsMap = appInfo.getAppPermissions();
        // Copy of the app's permission map; denied entries are removed from it so the second pass
        // does not list them twice.
        Map<String, AppPermissionModel> neededPermissions = new HashMap<String, AppPermissionModel>();
        neededPermissions.putAll(permissionsMap);
        int missingCount = 0;
        String permissionsNeeded = "";

        if (requestCode == ALL_REQUIRED_PERMISSIONS_REQUEST_CODE) {
            int resultsLength = grantResults.length;
            boolean reRequest = false;

            if (resultsLength > 0) {
                for (int i = 0; i < resultsLength; i++) {
                    int currentGrantResult = grantResults[i];
                    if (currentGrantResult != PackageManager.PERMISSION_GRANTED) {
                        // The lookup relies on map keys matching the requested permission strings.
                        // Optional permissions that were denied are skipped without effect.
                        AppPermissionModel appPermissionModel = permissionsMap.get(permissions[i]);
                        neededPermissions.remove(permissions[i]);
                        if (appPermissionModel.getIsRequiredToRun()) {
                            permissionsNeeded += String.format(PERMISSION_REQUIRED_PERMISSION_NAME_FORMAT, appPermissionModel.getTitle());
                            reRequest = true;
                        }
                    }
                }
            } else {
                // No results came back for the request
                permissionsNeeded = "Permission Mismatch! Please contact support!";
            }

            // The second pass catches required permissions absent from the result, e.g. when no
            // results came back. When the first pass listed no denied permission, the first one
            // found here clears the earlier text, i.e. the mismatch message. If none are found and
            // results were empty, no dialog appears.
            for (HashMap.Entry<String, AppPermissionModel> mapEntry : neededPermissions.entrySet()) {
                AppPermissionModel appPermissionModel = mapEntry.getValue();
                if (appPermissionModel.getIsRequiredToRun()) {
                    if (ContextCompat.checkSelfPermission(currentAct, appPermissionModel.getAppPermission()) != PackageManager.PERMISSION_GRANTED) {
                        if (missingCount == 0 && !reRequest) {
                            permissionsNeeded = "";
                        }
                        permissionsNeeded += String.format(PERMISSION_REQUIRED_PERMISSION_NAME_FORMAT, appPermissionModel.getTitle());
                        reRequest = true;
                        missingCount++;
                    }
                }
            }

            // Example: results grant A and deny required B. The first pass lists B, the second
            // sees A granted, and the dialog shows one line, "* " plus B's title.
            if (reRequest) {
                AlertDialog.Builder permissionDialogBuilder = new AlertDialog.Builder(currentAct);
                permissionDialogBuilder.setTitle(PERMISSION_NEEDED_TITLE_VALUE);
                permissionDialogBuilder.setMessage(String.format(PERMISSION_REQUIRED_MESSAGE_FORMAT, appInfo.getAppName(), permissionsNeeded));
                // Not cancelable, so the user must pick Close App or Settings.
                permissionDialogBuilder.setCancelable(false);
                permissionDialogBuilder.setPositiveButton("Close App", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPermissionDialog.cancel();
                        currentAct.finish();
                    }
                });

                permissionDialogBuilder.setNegativeButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's system detail page as a new task, then finishes the
                        // launcher.
                        Intent intent = new Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + currentAct.getPackageName()));
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        currentAct.startActivity(intent);
                        currentAct.finish();
                    }
                });

                mPermissionDialog = permissionDialogBuilder.create();
                mPermissionDialog.show();
                // We are going to close the app!
                return (false);
            } else {
                if (checkAfterGranted) {
                    onRequirementsCheckDone(currentAct, listener);
                    return (true);
                }
            }
        }

        return (false);
    }

    /**
     * Passes false to currentCheck and hands it the listener for the result.
     */
    private void onRequirementsCheckDone(LauncherAct launcherAct, VersionCurrentCheckAsyncTask.Listener listener) {
        mVersionHlpr.currentCheck(launcherAct, false, listener);
    }

    private boolean checkGooglePlayServices(Activity activity) {
        return (GooglePlayServicesHlpr.getInstance().checkPlayServices(activity));
    }

    public void checkRequirements(LauncherAct launcherAct, boolean isNetworkConnected, VersionCurrentCheckAsyncTask.Listener listener) {
        // When the Play Services check fails, no permission or version check is started here.
        if (checkGooglePlayServices(launcherAct)) {
            mAsyncCheck = new AsyncCheck(launcherAct, isNetworkConnected, listener);
            mAsyncCheck.execute();
        }
    }

    /**
     * Runs the permission check on a background thread and hands results to the UI thread through
     * progress updates and onPostExecute.
     */
    private class AsyncCheck extends AsyncTask<Void, RequiredPermissionsResultModel, Void> {

        private final LauncherAct mLauncherAct;
        private final boolean mIsNetworkConnected;
        private final VersionCurrentCheckAsyncTask.Listener mListener;
        /**
         * Set in doInBackground and read in onPostExecute; AsyncTask makes the background write
         * visible there.
         */
        private boolean mIsRequirementsDone = false;

        private AsyncCheck(LauncherAct launcherAct, boolean isNetworkConnected, VersionCurrentCheckAsyncTask.Listener listener) {
            mLauncherAct = launcherAct;
            mIsNetworkConnected = isNetworkConnected;
            mListener = listener;

        }

        @Override
        protected Void doInBackground(Void... params) {
            RequiredPermissionsResultModel requiredPermissionsResultModel = PermissionHlpr.checkRequiredPermissions(true);

            // Missing permissions go to onProgressUpdate for the dialog, and the version check
            // then waits for the permission result.
            if (requiredPermissionsResultModel.getMissingRequiredPermissions()) {
                publishProgress(requiredPermissionsResultModel);
            } else {
                if (mIsNetworkConnected) {
                    // The version check starts from the UI thread, in onPostExecute.
                    mIsRequirementsDone = true;
                }
            }

            return (null);
        }

        @Override
        protected void onPostExecute(Void result) {
            if (mIsRequirementsDone) {
                onRequirementsCheckDone(mLauncherAct, mListener);
            }
        }

        @Override
        protected void onProgressUpdate(RequiredPermissionsResultModel... values) {
            // The list ends with a comma, and split drops trailing empty strings, so "a,b," gives
            // ["a","b"].
            final String[] permissions = values[0].getRequiredPermissionList().split(",");
            AlertDialog.Builder permissionDialogBuilder = new AlertDialog.Builder(mLauncherAct);

            permissionDialogBuilder.setTitle(PERMISSION_NEEDED_TITLE_VALUE);
            permissionDialogBuilder.setMessage(values[0].getPermissionReasonListString());
            permissionDialogBuilder.setCancelable(false);
            // The request is made only after the user closes the reason dialog. Its answer comes
            // back through the activity to handleRequestPermissionsResult.
            permissionDialogBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mPermissionDialog.dismiss();
                    ActivityCompat.requestPermissions(mLauncherAct, permissions, ALL_REQUIRED_PERMISSIONS_REQUEST_CODE);
                }
            });

            mPermissionDialog = permissionDialogBuilder.create();
            mPermissionDialog.show();
        }
    }
}
