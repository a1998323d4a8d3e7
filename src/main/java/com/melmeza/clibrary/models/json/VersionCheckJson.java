/*
 * Standalone payload of an app version and a current-check flag, without any of the device or auth
 * fields of CLibraryBaseJson.
 */
package com.melmeza.clibrary.models.json;

public class VersionCheckJson {

    private String appVersion = null;
    private boolean isCurrentCheck = false;

    public VersionCheckJson(String appVersion, boolean isCurrentCheck) {
        this.appVersion = appVersion;
        this.isCurrentCheck = isCurrentCheck;
    }

}
