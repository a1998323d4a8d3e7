/*
 * Checks the app's declared permissions against what has been granted. checkRequiredPermissions
 * walks the permission map from the app info. For each required permission not granted, it can add
 * a bold title with its reason to a styled text and add its name to a comma-separated list, which
 * LauncherActHlpr shows and then requests. checkHasPhonePermission is a standalone check for the
 * phone-state permission.
 */
package com.melmeza.clibrary.helpers;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import com.melmeza.clibrary.app.CLibraryAppHlpr;
import com.melmeza.clibrary.models.AppPermissionModel;
import com.melmeza.clibrary.models.RequiredPermissionsResultModel;

import java.util.Map;

public class PermissionHlpr {

    public static boolean checkHasPhonePermission(){
        return(ContextCompat.checkSelfPermission(CLibraryAppHlpr.getInstance().getApp(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * With listMissing false, only the flag is set and the text and list stay empty. A null map
     * means nothing is reported missing.
     */
    public static RequiredPermissionsResultModel checkRequiredPermissions(boolean listMissing) {
        Map<String, AppPermissionModel> permissions = CLibraryAppHlpr.getInstance().getApp().getAppInfo().getAppPermissions();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        boolean missingRequiredPermissions = false;
        // Each missing name is followed by a comma, e.g. "a,b,", so readers split on commas.
        String requiredPermissionList = "";

        if (permissions != null) {
            for (Map.Entry<String, AppPermissionModel> mapEntry : permissions.entrySet()) {
                AppPermissionModel appPermissionModel = mapEntry.getValue();
                // Optional permissions are never checked or listed, even when denied.
                if (appPermissionModel.getIsRequiredToRun()) {
                    if (ContextCompat.checkSelfPermission(CLibraryAppHlpr.getInstance().getApp(), appPermissionModel.getAppPermission()) != PackageManager.PERMISSION_GRANTED) {
                        if (listMissing) {
                            formatPermissionsText(appPermissionModel, builder);
                            requiredPermissionList += appPermissionModel.getAppPermission() + ",";
                        }
                        missingRequiredPermissions = true;
                    }
                }
            }
        }

        return (new RequiredPermissionsResultModel(missingRequiredPermissions, SpannableString.valueOf(builder), requiredPermissionList));
    }

    private static void formatPermissionsText(AppPermissionModel appPermissionModel, SpannableStringBuilder builder) {
        appendString(builder, appPermissionModel.getTitle(), appPermissionModel.getReasonMessage() + "\n\n");
    }

    /**
     * Example: with 10 characters already in the builder and the title "Camera", the span bolds
     * positions 10 to 16. The text then continues with " - " and the reason, which
     * formatPermissionsText ends with a blank line.
     */
    private static void appendString(SpannableStringBuilder builder, String concatName, String reason) {
        int mark = builder.length();
        int nameLength = concatName.length();
        int len = nameLength + mark;
        int flags = 0;

        // Append line
        builder.append(concatName);

        // Bold the Title Words
        builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), mark, len, flags);
        builder.append(" - ");
        builder.append(reason);
    }
}
