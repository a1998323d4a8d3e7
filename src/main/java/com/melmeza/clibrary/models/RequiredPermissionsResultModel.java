package com.melmeza.clibrary.models;

import android.text.SpannableString;

/**
 * Result of checking the required permissions: whether any is missing, the reasons to show, and
 * the missing permission names as a comma-terminated list.
 */
public class RequiredPermissionsResultModel
{
    private final boolean mMissingRequiredPermissions;
    private final SpannableString mPermissionReasonListString;
    private final String mRequiredPermissionList;

    public RequiredPermissionsResultModel(boolean missingRequiredPermissions, SpannableString permissionReasonListString, String requiredPermissionList)
    {
        mMissingRequiredPermissions = missingRequiredPermissions;
        mPermissionReasonListString = permissionReasonListString;
        mRequiredPermissionList = requiredPermissionList;
    }

    public boolean getMissingRequiredPermissions() { return mMissingRequiredPermissions; }
    public CharSequence getPermissionReasonListString() { return mPermissionReasonListString; }
    public String getRequiredPermissionList() { return mRequiredPermissionList; }
}
