/*
 * Broadcast receiver that, for any intent it gets, clears the stored device registration and the
 * cached device phone number held by the helpers.
 */
package com.melmeza.clibrary.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melmeza.clibrary.app.CLibraryAppHlpr;
import com.melmeza.clibrary.helpers.DeviceHlpr;

public class CLibrarySimChangedReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        CLibraryAppHlpr.getInstance().clearDeviceReg();
        DeviceHlpr.getInstance().clearDevicePhoneNumber();
    }
}
