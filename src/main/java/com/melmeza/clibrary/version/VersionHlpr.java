/*
 * Starts the two version-check background tasks and keeps the most recent of each, so that
 * onDestory can cancel them. getInstance builds a new helper on every call, so a helper can cancel
 * only the tasks that were started through it.
 */
package com.melmeza.clibrary.version;

import android.app.Activity;

public class VersionHlpr
{
    /**
     * Only the latest task of each kind is held. Starting another task replaces the reference
     * without cancelling the earlier one.
     */
    private VersionCurrentCheckAsyncTask mVersionCurrentCheckAsyncTask = null;
    private VersionAvailableCheckAsyncTask mVersionAvailableCheckAsyncTask = null;

    // ############################################################ //

    //region Instance
    public static VersionHlpr getInstance() { return new VersionHlpr(); }
    //endregion

    public void currentCheck(Activity activity, boolean showProgress, VersionCurrentCheckAsyncTask.Listener listener)
    {
        mVersionCurrentCheckAsyncTask = new VersionCurrentCheckAsyncTask(activity, showProgress, listener); // Pass In Listener
        mVersionCurrentCheckAsyncTask.execute();
    } // end currentCheck method

    public void availableCheck(Activity activity, boolean showProgress, BaseVersionCheckAsyncTask.Listener listener)
    {
        mVersionAvailableCheckAsyncTask = new VersionAvailableCheckAsyncTask(activity, showProgress, listener); // Pass In Listener
        mVersionAvailableCheckAsyncTask.execute();
    } // end availableCheck method


    public void onDestory()
    {
        if (mVersionCurrentCheckAsyncTask != null)
        {
            // With cancel(true), AsyncTask may also interrupt the worker thread that is still
            // running.
            mVersionCurrentCheckAsyncTask.cancel(true);
        }
        if (mVersionAvailableCheckAsyncTask != null)
        {
            mVersionAvailableCheckAsyncTask.cancel(true);
        }
    }

}
