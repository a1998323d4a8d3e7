/*
 * Copies the content behind a content Uri into a new file in the app cache directory, and works
 * out the file extension from the Uri's MIME type. createFileFromUri calls getFileExtensionFromUri
 * to get the temp file suffix, then streams the bytes across in 1 KB chunks. Failures are logged,
 * not thrown.
 */
package com.melmeza.clibrary.helpers;

import android.content.ContentResolver;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.melmeza.clibrary.app.CLibraryAppHlpr;
import com.melmeza.clibrary.logs.LogHlpr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileHlpr {
    private static final String LOG_TAG = "FileHlpr";

    /**
     * Suffix counter for addUniqueId. It lives on the object, and getInstance builds a new object
     * on each call, so ids only rise across calls made on one kept instance.
     */
    private int mNextId = 1;

    public static FileHlpr getInstance() {
        return new FileHlpr();
    }

    public String getFileExtensionFromUri(ContentResolver contentResolver, Uri uri) {
        String mimeType = contentResolver.getType(uri);
        String fileExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        // The MIME lookup wins; the extension is read from the Uri text only when the resolver
        // reports no MIME type.
        if (GenHlpr.getInstance().isStrEmpty(mimeType)) {
            fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }

        return (fileExtension);
    }

    public File createFileFromUri(ContentResolver contentResolver, Uri uri, String tempFilePrefix, boolean addUniqueId) {
        File returnFile = null;
        InputStream in = null;
        FileOutputStream out = null;

        if (addUniqueId) {
            // Example: prefix "img" with mNextId 1 becomes "img_1" and the counter moves to 2.
            // createTempFile still adds its own random part to the name.
            tempFilePrefix += "_" + mNextId++;
        }

        try {
            in = contentResolver.openInputStream(uri);
            // createTempFile needs a prefix of at least three characters. A shorter one throws,
            // the catch below logs it and null is returned.
            returnFile = File.createTempFile(tempFilePrefix, "." + getFileExtensionFromUri(contentResolver, uri), CLibraryAppHlpr.getInstance().getApp().getCacheDir());
            out = new FileOutputStream(returnFile, false);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();

        } catch (Exception e) {
            // returnFile is null only if the failure came before the file was created; a later
            // failure returns the partly written file.
            LogHlpr.getInstance().logErrorMessage(LOG_TAG, "Could not save Temp File for Attachment", e, true);
        } finally {
            // Each stream is closed in its own try, so a failed close on one still lets the other
            // close.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogHlpr.getInstance().logErrorMessage(LOG_TAG, "Could not close IN for Temp File for Attachment", e, true);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LogHlpr.getInstance().logErrorMessage(LOG_TAG, "Could not close OUT for Temp File for Attachment", e, true);
                }
            }
        }

        return returnFile;
    }
}
