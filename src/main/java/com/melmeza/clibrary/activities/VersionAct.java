package com.melmeza.clibrary.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.melmeza.clibrary.helpers.GenHlpr;
import com.melmeza.clibrary.logs.LogHlpr;
import com.melmeza.clibrary.models.CLibraryAppInfo;

/**
 * Shows the upgrade dialog described by the intent extras each time it resumes.
 */
public class VersionAct extends CLibraryAct
{
    //-----------------------------------------------------------------//
    //-- Constants                                                   --//
    //-----------------------------------------------------------------//
    
    private static final String     LOG_TAG                             = "VersionAct";
    
    // Keys.    
    public static final String      INTENT_BOOL_VERSION_HAS_NEW_VERSION_FILE_KEY  = "INTENT_BOOL_VERSION_HAS_NEW_VERSION_FILE_KEY";
    /**
     * When both this and the upgrade flag are set, the minimum-version flow wins.
     */
    public static final String      INTENT_BOOL_VERSION_IS_MIN_KEY                = "INTENT_BOOL_VERSION_IS_MIN_KEY";
    public static final String      INTENT_BOOL_VERSION_IS_UPGRADE_KEY            = "INTENT_BOOL_VERSION_IS_UPGRADE_KEY";
    /**
     * Replaces the default message when non-empty, for both forced and optional upgrades.
     */
    public static final String      INTENT_STR_VERSION_CUSTOM_MESSAGE_KEY         = "INTENT_STR_VERSION_CUSTOM_MESSAGE_KEY";
    public static final String      INTENT_STR_VERSION_VERSION_KEY                = "INTENT_STR_VERSION_VERSION_KEY";
    public static final String      INTENT_STR_VERSION_DOWNLOAD_URL_KEY           = "INTENT_STR_VERSION_DOWNLOAD_URL_KEY";

    /**
     * %s receives the app name from CLibraryAppInfo, e.g. "A newer version of the X app is
     * available."
     */
    private static final String     UPGRADE_MESSAGE_FORMAT              = "A newer version of the %s app is available. Download now!";
    private static final String     FORCE_UPGRADE_MESSAGE_FORMAT        = "Your version of the %s app is no longer supported. Download now to continue using this app.";

    //-----------------------------------------------------------------//
    //-- Members                                                     --//
    //-----------------------------------------------------------------//

    private AlertDialog mVersionDialog          = null;

    /**
     * Set in onCreate; the dialog reads the app name from it.
     */
    private CLibraryAppInfo mAppInfo    = null;
    
    //-----------------------------------------------------------------//
    //-- Overrides                                                   --//
    //-----------------------------------------------------------------//

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Call the super class onCreate() .
        super.onCreate(savedInstanceState);

        // Get the app info instance.
        mAppInfo = CLibraryAppInfo.getInstance();
    }

    @Override
    public void onResume()
    {
        // Call the super class onResume() .
        super.onResume();

        // Get the extras we need.
        Intent intent       = getIntent();
        // Missing boolean extras default to false, so an intent without either flag shows no
        // dialog.
        GenHlpr genHlpr     = GenHlpr.getInstance();
        boolean hasNewFile  = intent.getBooleanExtra(INTENT_BOOL_VERSION_HAS_NEW_VERSION_FILE_KEY, false);
        String version      = genHlpr.getIntentString( intent, INTENT_STR_VERSION_VERSION_KEY);
        String url          = genHlpr.getIntentString( intent, INTENT_STR_VERSION_DOWNLOAD_URL_KEY);
        String customMsg    = genHlpr.getIntentString( intent, INTENT_STR_VERSION_CUSTOM_MESSAGE_KEY);
        boolean isMin       = intent.getBooleanExtra(INTENT_BOOL_VERSION_IS_MIN_KEY, false);
        boolean isUpgrade   = intent.getBooleanExtra(INTENT_BOOL_VERSION_IS_UPGRADE_KEY, false);

        // Runs on every resume, so returning to this activity builds and shows a new dialog each
        // time.
        if (isMin)
        { showUpgrade(true, hasNewFile, version, url, customMsg); }
        else if (isUpgrade)
        { showUpgrade(false, hasNewFile, version, url, customMsg); }
    }

    //-----------------------------------------------------------------//
    //-- Private Methods                                             --//
    //-----------------------------------------------------------------//

    /*
     * Called when this version check is finished.
     */
    private void handleUpgradeCheckDone()
    {
        if (null != mVersionDialog && mVersionDialog.isShowing())
        { mVersionDialog.dismiss(); }
    }

    /*
     * Shows the upgrade/version check dialog.
     */
    private void showUpgrade(boolean isMin, boolean hasNewFile, final String version, final String downloadUrl, String customMsg)
    {

        LogHlpr.getInstance().logDebugMessage(LOG_TAG, "Upgrade available: isMin? " + isMin );

        // If we are running show the download needed dialog.
        GenHlpr genHlpr = GenHlpr.getInstance();
        // The dialog is built only when the helper reports this activity as running.
        if (genHlpr.isActRunning(this))
        {
            LogHlpr.getInstance().logDebugMessage(LOG_TAG, "Upgrade available Need to download: isMin? " + isMin );

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            // Forced upgrade adds no negative button, and with cancel disabled the only way out is
            // Install.
            if (isMin)
            {
                builder.setTitle( "Version Not Supported" );
                
                // Use the custom message if we have one.
                if (!genHlpr.isStrEmpty(customMsg))
                { builder.setMessage(customMsg); }
                else
                { builder.setMessage(String.format(FORCE_UPGRADE_MESSAGE_FORMAT, mAppInfo.getAppName())); }
            }
            else
            {
                builder.setTitle( "Update Available" );

                // Use the custom message if we have one.
                if (!genHlpr.isStrEmpty(customMsg))
                { builder.setMessage(customMsg); }
                else
                { builder.setMessage(String.format(UPGRADE_MESSAGE_FORMAT, mAppInfo.getAppName())); }

                // Add a negative button (Not Now/cancelable version update).
                builder.setNegativeButton("Not Now", new DialogInterface.OnClickListener()
                {
                    // Declining the optional upgrade closes the dialog and finishes this activity.
                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    { 
                        handleUpgradeCheckDone();
                        
                        finish(); 
                    }
                });
            }

            // Back and outside touches cannot dismiss the dialog, so the user must press a button.
            builder.setCancelable(false);
            
            // Add the positive (Install) button
            builder.setPositiveButton("Install", new DialogInterface.OnClickListener()
            {
                // Install dismisses the dialog but does not finish; on return, onResume shows it
                // again.
                @Override
                public void onClick(DialogInterface dialog, int id)
                {
                    // Handle upgrade check done.
                    handleUpgradeCheckDone();
                    
                    // Open the download page: the supplied link, else the fixed one.
                    Uri uri = Uri.parse(genHlpr.isStrEmpty(downloadUrl) ? "https://app.example/a/l" : downloadUrl);
                    // ACTION_VIEW on an https URI opens it in whichever app handles web links.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

            // Dismiss the dialog of an earlier resume, then create the new one.
            handleUpgradeCheckDone();
            mVersionDialog = builder.create();

            // Show the dialog
            mVersionDialog.show();
        }
    }

    //-----------------------------------------------------------------//
    //-- Overrides                                                   --//
    //-----------------------------------------------------------------//

    @Override
    public void onPause()
    {
        // Call the super class onPause() .
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Cancels the dialog so its window is not left attached to the destroyed activity.
        if (null != mVersionDialog)
        { mVersionDialog.cancel(); }
    }
    
    
    
}
