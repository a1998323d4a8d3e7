package com.melmeza.clibrary.widgets.prefs;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.widget.Toast;

import com.melmeza.clibrary.app.CLibraryAppHlpr;
import com.melmeza.clibrary.helpers.DeviceHlpr;

/**
 * Hidden debug action: forgets the device registration and the stored phone number, as a SIM
 * change does.
 */
public class ClearDevicePref extends Preference {

    public ClearDevicePref(Context context) {
        super(context);
    }

    public ClearDevicePref(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onClick() {
        CLibraryAppHlpr.getInstance().clearDeviceReg();
        DeviceHlpr.getInstance().clearDevicePhoneNumber();
        Toast.makeText(getContext(), "Device Cleared", Toast.LENGTH_LONG).show();
    }
}
