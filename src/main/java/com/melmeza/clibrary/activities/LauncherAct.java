package com.melmeza.clibrary.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.melmeza.clibrary.R;
import com.melmeza.clibrary.app.CLibraryApp;
import com.melmeza.clibrary.app.CLibraryAppHlpr;
import com.melmeza.clibrary.helpers.DeviceHlpr;
import com.melmeza.clibrary.helpers.LauncherActHlpr;
import com.melmeza.clibrary.version.VersionCurrentCheckAsyncTask;

/*
 * This class implements our application launcher used to 
 * provide the splash screen and transition to the main activity.
 */
public class LauncherAct extends CLibraryAct
{
    // Members.
    private boolean mOnPauseFinish      = false;
    
    /**
     * Set once a permission result arrives; after that onResume no longer re-runs the requirement
     * checks.
     */
    private boolean mIsPemissionsResult  = false;
    
    /**
     * Stays null when the launcher was already done at creation.
     */
    private LauncherActHlpr mLauncherActHlpr    = null;

    /**
     * True only when the launcher was already done at creation; onResume then skips the
     * requirement checks.
     */
    private boolean mShouldResume       = false;
    
    //-----------------------------------------------------------------//
    //-- Overrides                                                   --//
    //-----------------------------------------------------------------//
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Do not create launch activity content if get creates after app done.
        super.onCreate(savedInstanceState);

        // The done flag is app-wide, so a launcher created after it is set shows no splash content
        // and goes straight to handleDone.
        if (!CLibraryAppHlpr.getInstance().getIsAppLauncherDone())
        {
            // The app isn't done, so create helper instance.
            mLauncherActHlpr = LauncherActHlpr.getInstance();
            
            // Set the launcher content view.
            setContentView(R.layout.launcher_act_layout);

            // Set the image from the current app.
            CLibraryApp app = CLibraryAppHlpr.getInstance().getApp();
            // The image and background color come from the app subclass.
            ImageView imgView = findViewById(R.id.launcher_img);
            imgView.setImageResource(app.getLauncherResourceId());

            // Set the view background.
            getWindow().getDecorView().setBackgroundColor( app.getLauncherBackgroundColor() );
        }
        else
        {
            // We should resume. This handles the case when this
            // activity gets re-created after our app is done.
            mShouldResume = true;
            
            // mLauncherActHlpr stays null on this path; mShouldResume keeps onResume from using
            // it.
            handleDone();
        }
    }

    @Override
    public void onResume()
    {
        // Call the super class resume.
        super.onResume();

        // Checks run on every resume until either flag is set, since each one blocks them.
        if (!mShouldResume && !mIsPemissionsResult)
        {
            // Check requirements.
            mLauncherActHlpr.checkRequirements( this, IsNetworkConnected, new VersionCurrentCheckAsyncTask.Listener()
            {
                // A version dialog makes the launcher finish at its next pause.
                @Override
                public void onShowVersionDialog()
                { mOnPauseFinish  = true; }

                @Override
                public void onRegistrationDone()
                {
                    // Finish the launcher.
                    handleDone();
                }

                @Override
                public void onPushPermissionRequestDone()
                {
                    // Finish the launcher.
                    handleDone();
                }
            });
        }
    }
    
    @Override
    public void onPause()
    {
        // Call the super class onPause().
        super.onPause();

        // Finishing waits for pause so the launcher stays visible until the next screen or dialog
        // covers it.
        if (mOnPauseFinish)
        { finish(); }
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Null when the activity was created after the launcher was done.
        if (null != mLauncherActHlpr)
        { mLauncherActHlpr.onDestroy(); }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Permissions result.
        mIsPemissionsResult  = true;
        
        // A false return also marks the launcher to finish at its next pause.
        if (!mLauncherActHlpr.handleRequestPermissionsResult(this, requestCode, permissions, grantResults, IsNetworkConnected, new VersionCurrentCheckAsyncTask.Listener()
        {
            @Override
            public void onShowVersionDialog()
            { mOnPauseFinish  = true; }

            @Override
            public void onRegistrationDone()
            {
                // Finish the launcher.
                handleDone();
            }

            @Override
            public void onPushPermissionRequestDone()
            {
                // Finish the launcher.
                handleDone();
            }
        }))
        { mOnPauseFinish = true; }
    }
    
    //-----------------------------------------------------------------//
    //-- Private Methods                                             --//
    //-----------------------------------------------------------------//

    /*
     * Called when we are done with this launcher. If we have a main activity
     * defined we will start it.
     */
    private void handleDone()
    {
        // Tell the helper we are done.
        CLibraryAppHlpr.getInstance().setAppLauncherDone();

        // Set before the main activity starts, so the launcher finishes when it is covered.
        mOnPauseFinish = true;

        // The number is dereferenced below, so the helper must return a non-null string.
        String phnNumber = DeviceHlpr.getInstance().getDevicePhoneNumber();
        // For this number the main activity starts only from the dialog button; with cancel
        // disabled, Back cannot skip it.
        if (phnNumber.equals(DeviceHlpr.RESTRICTED_NUMBER)) {
            // For this device number, show a notice dialog before
            // starting the main activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(LauncherAct.this);
            builder.setTitle( R.string.sim_not_detected_dialog_title );
            builder.setMessage(getString(R.string.sim_not_detected_dialog_message));
            builder.setCancelable(false);
            builder.setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialogInterface, int i) {
                   handleStartMainActivity();
               }
            });
            AlertDialog dialog = builder.create();
            try {
               dialog.show();
            }
            catch( Exception ex ) {
                // Ignore failures showing the dialog.
            }
        }
        else {
            handleStartMainActivity();
        }


    }

    private void handleStartMainActivity() {
        // Get the main activity.
        Class<?> mainAct = CLibraryAppHlpr.getInstance().getApp().getMainAct();
        // With no main activity configured nothing starts, and the launcher just finishes at its
        // next pause.
        if (mainAct != null )
        {
            // Create an intent to spin up the main activity.
            Intent intent = new Intent(LauncherAct.this, mainAct);
            // With NEW_TASK the main activity goes to the task matching its affinity, not
            // necessarily the launcher's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Start the main activity.
            startActivity(intent);
        }
    }
    
    //-----------------------------------------------------------------//
    //-- Callback Methods                                            --//
    //-----------------------------------------------------------------//

    public void GotoGooglePlayServices() { finish(); }

    /**
     * Like the other callbacks, this only finishes the launcher.
     */
    public void DontGotoGooglePlayServices() { finish(); }

    public void DeviceNotSupported() { finish(); }
}
