/*
 * Holds one permission the app asks for, with the title and reason shown to the user, in final
 * fields set once by the constructor. CLibraryAppInfo.getAppPermissions returns these keyed by the
 * Android permission name.
 */
package com.melmeza.clibrary.models;

/**
 * A permission the app asks for, with the title and reason shown to the user.
 */
public class AppPermissionModel
{
    private final String mAppPermission;
    private final String mTitle;
    private final String mReasonMessage;
    /**
     * Separates permissions the app needs in order to run from ones it only asks for.
     */
    private final boolean mIsRequiredToRun;

    public AppPermissionModel(String appPermission, String title, String reasonMessage, boolean isRequiredToRun)
    {
        mAppPermission = appPermission;
        mTitle = title;
        mReasonMessage = reasonMessage;
        mIsRequiredToRun = isRequiredToRun;
    }

    public String getAppPermission() { return mAppPermission; }
    public String getTitle() { return mTitle; }
    public String getReasonMessage() { return mReasonMessage; }
    public boolean getIsRequiredToRun() { return mIsRequiredToRun; }
}
