/*
 * Payload that reports the list of enabled services and a device status id, stamped with the
 * current time at construction.
 */
package com.melmeza.clibrary.models.json;

import java.util.ArrayList;
import java.util.Calendar;

public class CLibraryServerCheckInJson extends CLibraryBaseJson {
    /**
     * The constructor replaces this empty list with its argument, so passing null leaves the field
     * null.
     */
    private ArrayList<String> enabledServiceList = new ArrayList<String>();

    public CLibraryServerCheckInJson(int deviceStatusId, ArrayList<String> enabledServiceList) {
        super(deviceStatusId, Calendar.getInstance().getTimeInMillis());
        this.enabledServiceList = enabledServiceList;
    }
}
