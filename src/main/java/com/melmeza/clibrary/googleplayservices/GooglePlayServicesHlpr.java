/*
 * checkPlayServices asks GoogleApiAvailability for a result code and returns at once: true on
 * success, otherwise false after it shows a dialog that cannot be cancelled. The dialog's buttons
 * carry the outcome. For a user-resolvable code the user can open the Play services store page or
 * cancel; for any other code the only choice is to close the app. Each button calls back into the
 * activity only when that activity is a LauncherAct.
 */
package com.melmeza.clibrary.googleplayservices;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.melmeza.clibrary.activities.LauncherAct;
import com.melmeza.clibrary.models.CLibraryAppInfo;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Checks that Google Play services are available. When they are not, the user is told and the
 * launcher's matching callback ends it: go get Play services, don't, or the device is not
 * supported.
 */
public class GooglePlayServicesHlpr
{
    private static final String PLAY_SERVICES_MISSING_TITLE = "Google Play services";
    private static final String PLAY_SERVICES_MISSING_MESSAGE_FORMAT = "%s needs Google Play services, which are missing on this device.";
    private static final String PLAY_SERVICES_NOT_SUPPORTED_MESSAGE_FORMAT = "%s needs Google Play services, which this device does not support.";
    private static final String PLAY_SERVICES_STORE_URL = "market://details?id=" + GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE;

    public static GooglePlayServicesHlpr getInstance()
    {
        // Returns a new helper on each call; it keeps no state.
        return new GooglePlayServicesHlpr();
    }

    /**
     * True when Play services are available; otherwise shows the dialog and returns false.
     */
    public boolean checkPlayServices(final Activity activity)
    {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(activity);
        if (resultCode == ConnectionResult.SUCCESS)
        {
            return true;
        }

        String appName = CLibraryAppInfo.getInstance().getAppName();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(PLAY_SERVICES_MISSING_TITLE);
        // The user must press a button, so a LauncherAct always gets one of its callbacks.
        builder.setCancelable(false);

        // The user can fix resolvable codes, such as missing or out-of-date Play services, so
        // these get the store option; every other code gets only Close App.
        if (apiAvailability.isUserResolvableError(resultCode))
        {
            builder.setMessage(String.format(PLAY_SERVICES_MISSING_MESSAGE_FORMAT, appName));
            builder.setPositiveButton("Get Google Play services", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_SERVICES_STORE_URL));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // With no app to handle the market link, startActivity throws
                    // ActivityNotFoundException; it is caught so that the launcher callback still
                    // runs.
                    try
                    {
                        activity.startActivity(intent);
                    }
                    catch (Exception e)
                    {
                        // No store app to open.
                    }
                    // For any other activity the dialog just closes and nothing follows.
                    if (activity instanceof LauncherAct)
                    { ((LauncherAct) activity).GotoGooglePlayServices(); }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    if (activity instanceof LauncherAct)
                    { ((LauncherAct) activity).DontGotoGooglePlayServices(); }
                }
            });
        }
        else
        {
            builder.setMessage(String.format(PLAY_SERVICES_NOT_SUPPORTED_MESSAGE_FORMAT, appName));
            builder.setPositiveButton("Close App", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    if (activity instanceof LauncherAct)
                    { ((LauncherAct) activity).DeviceNotSupported(); }
                }
            });
        }

        builder.create().show();
        // Returned while the dialog is still showing; the launcher learns the user's choice
        // through its callbacks.
        return false;
    }
}
