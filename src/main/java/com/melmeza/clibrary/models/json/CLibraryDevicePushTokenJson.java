/*
 * Payload that pairs a device status id and a push token with the base device fields, stamped with
 * the current time.
 */
package com.melmeza.clibrary.models.json;

import java.util.Calendar;

public class CLibraryDevicePushTokenJson extends CLibraryBaseJson{
    private String pushToken = null;

    public CLibraryDevicePushTokenJson(int deviceStatusId, String pushToken) {
        super(deviceStatusId, Calendar.getInstance().getTimeInMillis());
        this.pushToken = pushToken;
    }
}
