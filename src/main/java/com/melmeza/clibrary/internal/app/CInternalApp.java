package com.melmeza.clibrary.internal.app;

import com.melmeza.clibrary.app.CLibraryApp;
import com.melmeza.clibrary.app.CLibraryAppHlpr;

/**
 * Base of the app's Application class: on create it registers the app and the app's helper, so
 * that CLibraryAppHlpr.getInstance() and the helpers built on it work from then on.
 */
public abstract class CInternalApp extends CLibraryApp
{
    @Override
    public void onCreate()
    {
        super.onCreate();

        CLibraryAppHlpr.setInstance(this, getImplementedAppHlpr());
    }

    protected abstract CLibraryAppHlpr getImplementedAppHlpr();
}
