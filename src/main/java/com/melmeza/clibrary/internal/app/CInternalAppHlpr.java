package com.melmeza.clibrary.internal.app;

import com.melmeza.clibrary.R;
import com.melmeza.clibrary.app.CLibraryAppHlpr;
import com.melmeza.clibrary.enums.DeviceState;

/**
 * Base of the app's helper. Its getInstance returns the app's helper with this type, so app code
 * reaches these members through the app helper's class.
 */
public class CInternalAppHlpr extends CLibraryAppHlpr
{
    public static CInternalAppHlpr getInstance()
    {
        return (CInternalAppHlpr) CLibraryAppHlpr.getInstance();
    }

    /**
     * Background of the library's buttons.
     */
    public int getBackgroundResId()
    {
        return R.drawable.clibrary_button_background;
    }

    /**
     * Foreground while one of the app's activities is showing.
     */
    public DeviceState getDeviceState()
    {
        return (getHasActivityInForeground() ? DeviceState.Foreground : DeviceState.Background);
    }
}
