/*
 * Both checks read the active network from the app's ConnectivityManager; only
 * isConnectedShowNoConnection warns the user, with a long toast, when there is none.
 */
package com.melmeza.clibrary.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.melmeza.clibrary.app.CLibraryAppHlpr;

/**
 * Network state from the ConnectivityManager (needs ACCESS_NETWORK_STATE).
 */
public class NetworkHlpr
{
    private static final String NO_CONNECTION_MESSAGE = "No network connection. Please connect to a network.";

    private static NetworkHlpr mInstance = null;

    public static NetworkHlpr getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new NetworkHlpr();
        }
        return mInstance;
    }

    public boolean isConnectedNoShow()
    {
        // Uses the app context from CLibraryAppHlpr, so setInstance must have run first.
        ConnectivityManager connectivityManager = (ConnectivityManager) CLibraryAppHlpr.getInstance().getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
        {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is not connected, gives false.
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Same as isConnectedNoShow, and tells the user when there is no connection.
     */
    public boolean isConnectedShowNoConnection()
    {
        boolean isConnected = isConnectedNoShow();
        if (!isConnected)
        {
            // The app context lets the toast show without an activity; Toast needs a thread with a
            // Looper, such as the UI thread.
            Toast.makeText(CLibraryAppHlpr.getInstance().getApp(), NO_CONNECTION_MESSAGE, Toast.LENGTH_LONG).show();
        }
        return isConnected;
    }
}
