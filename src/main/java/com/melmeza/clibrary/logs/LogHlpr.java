package com.melmeza.clibrary.logs;

import android.util.Log;

import com.melmeza.clibrary.app.CLibraryAppHlpr;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

/**
 * Logs to logcat. Errors marked for reporting also go to Crashlytics, and an error list marked
 * showMessage is handed to the app helper, which shows the error screen.
 */
public class LogHlpr
{
    private static LogHlpr mInstance = null;

    public static LogHlpr getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new LogHlpr();
        }
        return mInstance;
    }

    public void logDebugMessage(String tag, String message)
    {
        Log.d(tag, String.valueOf(message));
    }

    public void logErrorMessage(String tag, String message, Throwable ex, boolean report)
    {
        Log.e(tag, String.valueOf(message), ex);

        if (report)
        {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log(tag + ": " + message);
            if (ex != null)
            {
                crashlytics.recordException(ex);
            }
        }
    }

    /**
     * The list is joined into one message. With showMessage the list goes to the app helper's
     * handleErrorAct, e.g. [title, "Service Unavailable"] shows the service unavailable screen.
     */
    public void logErrorMessage(String tag, ArrayList<String> messages, Throwable ex, boolean showMessage, boolean report)
    {
        logErrorMessage(tag, String.valueOf(messages), ex, report);

        if (showMessage && messages != null)
        {
            CLibraryAppHlpr.getInstance().handleErrorAct(messages);
        }
    }
}
