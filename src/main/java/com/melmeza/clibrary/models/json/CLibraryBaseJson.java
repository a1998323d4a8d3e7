/*
 * Holds the device and authentication values shared by request payloads, read from DeviceHlpr and
 * CLibraryAppHlpr when the object is constructed. It also holds a remote-debug flag and a
 * timestamp supplied by the caller. Subclasses call one of the two constructors, either with a
 * status id and a time or with a time only.
 */
package com.melmeza.clibrary.models.json;

import com.melmeza.clibrary.app.CLibraryAppHlpr;
import com.melmeza.clibrary.enums.Debug;
import com.melmeza.clibrary.helpers.DeviceHlpr;

public class CLibraryBaseJson {

    private String deviceIdentifier = null;
    private String phoneNumber = null;
    private String authIdentifier = null;
    private String authCode = null;
    /**
     * Fixed to "Android" and never reassigned.
     */
    private String platform = "Android";
    private boolean isRemoteDebug  = false;
    private long date  = 0;
    /**
     * Stays 0 when the single-argument constructor is used.
     */
    private int deviceStatusId = 0;

    /**
     * The status id is assigned after createBase, which never touches this field.
     */
    public CLibraryBaseJson(int deviceStatusId, long date){
        createBase(date);
        this.deviceStatusId = deviceStatusId;
    }
    public CLibraryBaseJson(long date) {
        createBase(date);
    }

    private void createBase(long date) {
        DeviceHlpr deviceHlpr = DeviceHlpr.getInstance();
        this.deviceIdentifier = deviceHlpr.getDeviceIdentifier();
        this.phoneNumber = deviceHlpr.getDevicePhoneNumber();
        this.authIdentifier = deviceHlpr.getAuthIdentifier();
        this.authCode = CLibraryAppHlpr.getInstance().getAppAuthCode();
        // The flag is true only when getIsDebugRemote(false) returns Debug.Yes; any other value
        // gives false.
        if(CLibraryAppHlpr.getInstance().getApp().getAppInfo().getIsDebugRemote(false) == Debug.Yes) {
            this.isRemoteDebug = true;
        } else {
            this.isRemoteDebug = false;
        }
        this.date = date;
    }

    public long getDate(){
        return this.date;
    }

}
