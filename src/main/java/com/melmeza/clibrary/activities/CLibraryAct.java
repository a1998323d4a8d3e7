package com.melmeza.clibrary.activities;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.melmeza.clibrary.app.CLibraryAppHlpr;
import com.melmeza.clibrary.helpers.NetworkHlpr;
import com.melmeza.clibrary.interfaces.IActivityListener;

/**
 * Base activity that tracks whether it is between onResume and onPause and reports that through
 * isRunning.
 */
public abstract class CLibraryAct extends AppCompatActivity implements IActivityListener
{
    private boolean mIsRunning                      = false;
    /**
     * Set to true by onNewIntent; this class never clears it.
     */
    protected boolean IsNewIntent                   = false;
    protected boolean IsNetworkConnected            = false;

    //-----------------------------------------------------------------//
    //-- Overrides                                                   --//
    //-----------------------------------------------------------------//

    @Override
    public void onResume()
    {
        // Call the super class onResume() .
        super.onResume();
        
        // Update the has activity in foreground.
        CLibraryAppHlpr.getInstance().updateHasActivityInForeground(true);
        
        // Running.
        mIsRunning = true;
        
        // Recomputed on every resume, so the value reflects connectivity at the most recent return
        // to the foreground.
        IsNetworkConnected = NetworkHlpr.getInstance().isConnectedShowNoConnection();
    }

    /**
     * Here the foreground flag is cleared before super.onPause(), while resume sets it after
     * super.onResume().
     */
    @Override
    public void onPause()
    {
        // Update the has activity in foreground.
        CLibraryAppHlpr.getInstance().updateHasActivityInForeground(false);
        
        // Call the super class onPause() .
        super.onPause();

        // No longer running.
        mIsRunning = false;
    }

    //-----------------------------------------------------------------//
    //-- Interface Methods                                           --//
    //-----------------------------------------------------------------//

    @Override
    public boolean isRunning() { return mIsRunning; }

    /**
     * The only place the flag changes; it stays true once set.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // This is a new intent.
        IsNewIntent = true;
    }
}
