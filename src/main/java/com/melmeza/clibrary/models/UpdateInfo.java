package com.melmeza.clibrary.models;

/**
 * The server's answer to a version check, read from its JSON reply by field name.
 */
public class UpdateInfo
{
    public enum VersionType
    {
        NO_UPDATE,
        BELOW_MIN,
        BELOW_AVAILABLE
    }

    private VersionType versionType = VersionType.NO_UPDATE;
    private boolean haveNewVersionFile = false;
    private String version = null;
    private String downloadUrl = null;
    private String customMessage = null;

    public VersionType getVersionType() { return versionType; }
    public boolean getHaveNewVersionFile() { return haveNewVersionFile; }
    public String getVersion() { return version; }
    public String getDownloadUrl() { return downloadUrl; }
    public String getCustomMesasge() { return customMessage; }
}
