/*
 * Keeps the device's push token current and reports it to the server, running on a background
 * thread. A new GCM registration is made when no token is stored or when the app version is newer
 * than the version saved with the token; otherwise the stored token is reused. Once a token is in
 * hand it is saved with the current app version. The request body built by the subclass is then
 * compared with the last body the server accepted, and the subclass's API call runs only when they
 * differ. Subclasses supply the body and the call.
 */
package com.melmeza.clibrary.googleplayservices;

import android.os.AsyncTask;

import com.melmeza.clibrary.app.CLibraryAppHlpr;
import com.melmeza.clibrary.helpers.GenHlpr;
import com.melmeza.clibrary.logs.LogHlpr;
import com.melmeza.clibrary.models.CLibraryAppInfo;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

public abstract class CLibraryApiUpdatePushTokenAsyncTask extends AsyncTask<Void, Void, Void> {
  private final static String LOG_TAG = "PushGcmRegisterAsyncTask";

  @Override
  protected Void doInBackground(Void... params) {
    GenHlpr genHlpr = GenHlpr.getInstance();

    // An empty result means either no stored token or an outdated registration, so a fresh
    // registration is needed.
    if(genHlpr.isStrEmpty(getRegistrationIdandVersion())) {
      try {
        String strSenderId = CLibraryPushHlpr.getInstance().getGcmSenderId();

        // With no sender id nothing is registered and the stored token, version and saved body are
        // left as they were.
        if (!genHlpr.isStrEmpty(strSenderId)) {
          GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(CLibraryAppHlpr.getInstance().getApp());
          // register is a blocking network call, which is why this runs in doInBackground.
          String               regId = gcm.register(strSenderId);

          LogHlpr.getInstance().logDebugMessage(LOG_TAG, "Gcm Device registered");
          updatePushToken(regId);
        }

      } catch (IOException ex) {
        // On failure nothing is stored, so the next run still sees an empty or outdated
        // registration and tries again.
        LogHlpr.getInstance().logErrorMessage(LOG_TAG, "Failed to Register Gcm SENDER!", ex, true);
      }
    }
    else {
      // The stored token is current for this app version, but it still goes through
      // updatePushToken so the server is updated if the body has changed.
      String strRegId = CLibraryPushHlpr.getInstance().getPushToken();

      updatePushToken(strRegId);
    }

    return null;
  }

  /**
   * Saves the token and app version before the network call, so later runs treat the registration
   * as current even when apiCall fails.
   */
  private void updatePushToken(String strRegId) {
    CLibraryPushHlpr.getInstance().setRegistration(strRegId);

    CLibraryAppHlpr genAppHlpr = CLibraryAppHlpr.getInstance();

    if(!GenHlpr.getInstance().isStrEmpty(strRegId)) {
      String jsonStrSaved = genAppHlpr.getUpdatePushTokenJsonStr();
      String jsonStrCurr  = getUpdatePushTokenJsonStr(strRegId);

      // An equal body means the server already accepted this exact request, so no call is made.
      if(!jsonStrSaved.equals(jsonStrCurr)) {
        boolean blRet = apiCall(strRegId, jsonStrCurr);

        // The saved body changes only on success, so after a failed call the bodies still differ
        // and the next run calls again.
        if (blRet) {
          genAppHlpr.setUpdatePushTokenJsonStr(jsonStrCurr);
        }

      }
    }
  }


  /**
   * Returns the stored token only when one exists and the app has not moved past its registered
   * version; "" otherwise.
   */
  private String getRegistrationIdandVersion() {
    String strTmp = getRegistrationId();

    if(GenHlpr.getInstance().isStrEmpty(strTmp)) {
      LogHlpr.getInstance().logDebugMessage(LOG_TAG, "Gcm NO Reg Id");
      return "";
    }

    if(checkRegVersion()) {
      LogHlpr.getInstance().logDebugMessage(LOG_TAG, "Gcm Registration App version changed.");
      return "";
    }

    return strTmp;
  }

  private boolean checkRegVersion() {
    String   strAppVersion = CLibraryAppInfo.getInstance().getAppVersion();
    String[] AppVersion    = strAppVersion.split("\\.");
    String   strRegVersion = getRegistrationVersion();
    String[] RegVersion    = strRegVersion.split("\\.");

    int iAppMajor;
    int iAppMiner;
    int iAppRelease;
    int iRegMajor;
    int iRegMiner;
    int iRegRelease;

    if(4 == AppVersion.length
    && 4 == RegVersion.length) {
      iAppMajor   = Integer.valueOf(AppVersion[0]);
      iAppMiner   = Integer.valueOf(AppVersion[1]);
      iAppRelease = Integer.valueOf(AppVersion[2]);
      iRegMajor   = Integer.valueOf(RegVersion[0]);
      iRegMiner   = Integer.valueOf(RegVersion[1]);
      iRegRelease = Integer.valueOf(RegVersion[2]);
    }
    else {
      return false;
    }

    // A part decides only when every part before it is equal.
    if(iAppMajor>iRegMajor) {
      return true;
    }
    if(iAppMajor==iRegMajor) {
      if(iAppMiner>iRegMiner) {
        return true;
      }
      if(iAppMiner==iRegMiner) {
        if(iAppRelease>iRegRelease){
          return true;
        }
      }
    }

    return false;
  }

  private String getRegistrationVersion() {
    String strRet = CLibraryPushHlpr.getInstance().getRegisteredVersion();

    if(GenHlpr.getInstance().isStrEmpty(strRet)) {
      LogHlpr.getInstance().logDebugMessage(LOG_TAG, "Gcm Registration VERSION not found.");
      return "";
    }

    LogHlpr.getInstance().logDebugMessage(LOG_TAG, "Gcm Reg Version: " + strRet);

    return strRet;
  }

  private String getRegistrationId() {
    String strRet = CLibraryPushHlpr.getInstance().getPushToken();

    if(GenHlpr.getInstance().isStrEmpty(strRet)) {
      LogHlpr.getInstance().logDebugMessage(LOG_TAG, "Gcm Registration not found.");
      return "";
    }

    LogHlpr.getInstance().logDebugMessage(LOG_TAG, "Gcm Reg Id: "+ strRet);

    return strRet;
  }

  /**
   * The result is compared with equals against the last accepted body, so a body that varies
   * between runs for the same token triggers another call.
   */
  protected abstract String getUpdatePushTokenJsonStr(String strRegId);
  /**
   * Return true only when the server accepted the token; true is what makes the body be saved.
   */
  protected abstract boolean apiCall(String strPushToken, String jsonBody);

}
