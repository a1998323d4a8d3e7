package com.melmeza.clibrary.activities;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.melmeza.clibrary.app.CLibraryAppHlpr;
import com.melmeza.clibrary.helpers.NetworkHlpr;
import com.melmeza.clibrary.interfaces.IActivityListener;

/**
 * FragmentActivity counterpart of CLibraryAct, with the same running, new-intent and connectivity
 * tracking.
 */
public abstract class CLibraryFragAct extends FragmentActivity implements IActivityListener
{
    //-----------------------------------------------------------------//
    //-- Members                                                     --//
    //-----------------------------------------------------------------//

    private boolean mIsRunning              = false;
    /**
     * Set to true by onNewIntent; this class never clears it.
     */
    protected boolean IsNewIntent           = false;
    /**
     * Refreshed on every resume from the network helper.
     */
    protected boolean IsNetworkConnected    = false;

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
        
        // Read after the foreground flag is set, so it reflects connectivity at the latest resume.
        IsNetworkConnected = NetworkHlpr.getInstance().isConnectedShowNoConnection();
    }

    /**
     * Here the foreground flag is cleared after super.onPause(), the reverse of the order in
     * CLibraryAct.
     */
    @Override
    public void onPause()
    {
        // Call the super class onPause() .
        super.onPause();

        // Update the has activity in foreground.
        CLibraryAppHlpr.getInstance().updateHasActivityInForeground(false);
        
        // No longer running.
        mIsRunning = false;
    }

    //-----------------------------------------------------------------//
    //-- Interface Methods                                           --//
    //-----------------------------------------------------------------//

    @Override
    public boolean isRunning() { return mIsRunning; }

    /**
     * Called when an intent reaches an existing instance; getIntent() still returns the original
     * intent unless setIntent is called.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // This is a new intent.
        IsNewIntent = true;
    }
}
