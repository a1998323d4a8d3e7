/*
 * Payload for registering a device: the base device and auth fields plus phone, OS, app, carrier,
 * country and push-token details passed to the constructor. Only phoneIdentifier can be read back
 * through a getter.
 */
package com.melmeza.clibrary.models.json;

public class CLibraryDeviceRegistrationJson  extends CLibraryBaseJson{
    private String phoneIdentifier = null;
    private String osVersion = null;
    private String appVersion = null;
    private String appNumber = null;
    private String deviceVoicemailNumber = null;
    private boolean isPhoneNumberFromDevice = false;
    private String phoneType = null;
    private String make = null;
    private String model = null;
    private String carrier = null;
    private String country = null;
    private String pushToken = null;

    public CLibraryDeviceRegistrationJson(String phoneIdentifier, String osVersion, String appVersion, String appNumber, String deviceVoicemailNumber, boolean isPhoneNumberFromDevice, String phoneType, String make, String model, String carrier, String country, String pushToken) {
        // Passes date 0, so this payload carries no real timestamp, and deviceStatusId keeps its
        // default of 0.
        super(0);
        this.phoneIdentifier = phoneIdentifier;
        this.osVersion = osVersion;
        this.appVersion = appVersion;
        this.appNumber = appNumber;
        this.deviceVoicemailNumber = deviceVoicemailNumber;
        this.isPhoneNumberFromDevice = isPhoneNumberFromDevice;
        this.phoneType = phoneType;
        this.make = make;
        this.model = model;
        this.carrier = carrier;
        this.country = country;
        this.pushToken = pushToken;
    }
    public String getPhoneIdentifier() {
        return this.phoneIdentifier;
    }

}
