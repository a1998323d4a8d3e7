/*
 * Holds the user's push opt-in choice and the stored push registration, and starts registration
 * when push is wanted. The instance comes from the app's getPushHlpr, and subclasses supply the
 * message service class and the token task. The token and the app version it was registered under
 * are kept through PrefsHlpr's Enc string methods. Two booleans record whether the user has
 * answered and what they chose. checkPush either shows a prompt or acts on the recorded choice.
 * Accepting sets both flags, notifies the listener and runs the token task, while declining sets
 * the flags and notifies the listener only.
 */
package com.melmeza.clibrary.googleplayservices;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.melmeza.clibrary.api.CLibraryApiHlpr;
import com.melmeza.clibrary.app.CLibraryAppHlpr;
import com.melmeza.clibrary.googleplayservices.services.CLibraryGcmIntentService;
import com.melmeza.clibrary.helpers.GenHlpr;
import com.melmeza.clibrary.models.CLibraryAppInfo;
import com.melmeza.clibrary.prefs.PrefsHlpr;

public abstract class CLibraryPushHlpr {
  private static final String PREF_ENC_PUSH_REG_ID_KEY    = "PREF_ENC_PUSH_REG_ID_KEY";
  private static final String PREF_ENC_PUSH_REG_VER_KEY   = "PREF_ENC_PUSH_REG_VER_KEY";
  /**
   * PROMPT_KEY records that a choice was made; WANTS_KEY records which choice.
   */
  private static final String PREF_PUSH_PROMPT_KEY        = "PREF_PUSH_PROMPT_KEY";
  private static final String PREF_PUSH_USER_WANTS_KEY    = "PREF_PUSH_USER_WANTS_KEY";
  /**
   * The positive button carries the "Don't enable" label; the click handlers below follow the
   * labels, not the button roles.
   */
  private static final String PUSH_PROMPT_POS             = "Don't enable Push Notifications";
  private static final String PUSH_PROMPT_NEG             = "Enable Push Notifications";

  private final String           mPushEnableTitle;
  private final String           mPushEnableMessage;
  /**
   * Kept so the click handlers can dismiss the dialog they belong to.
   */
  private       AlertDialog      mPushPromptDialog       = null;
  /**
   * Replaced on every checkPush call; null is allowed and skips the callback.
   */
  private       Listener         mListener               = null;

  public interface Listener {
    public void onPushPermissionRequestDone();
  }

  public CLibraryPushHlpr(String pushEnableTitle, String pushEnableMessage){
    mPushEnableTitle    = pushEnableTitle;
    mPushEnableMessage  = pushEnableMessage;
  }

  /**
   * Nothing is cached here: each call resolves through the app, so the app's getPushHlpr decides
   * the instance.
   */
  public static CLibraryPushHlpr getInstance() {
    CLibraryAppHlpr     appHlpr = CLibraryAppHlpr.getInstance();

    return appHlpr.getApp().getPushHlpr();
  }

  public String getGcmSenderId() {
    return(CLibraryApiHlpr.getInstance().getGcmSenderId());
  }

  /**
   * Blanking the token makes the next token task register anew, and blanking the saved body makes
   * it call the API even if the token comes back the same.
   */
  public void clearRegistration() {
    PrefsHlpr.getInstance().putEncPrefsStr(PREF_ENC_PUSH_REG_ID_KEY, "");
    PrefsHlpr.getInstance().putEncPrefsStr(PREF_ENC_PUSH_REG_VER_KEY, "");
    CLibraryAppHlpr.getInstance().setUpdatePushTokenJsonStr("");
  }

  public String getRegisteredVersion() {
    // Trimmed so stray whitespace does not change the split in checkRegVersion; the token is
    // returned as stored.
    return PrefsHlpr.getInstance().getEncPrefsStr(PREF_ENC_PUSH_REG_VER_KEY).trim();
  }

  public String getPushToken() {
    return PrefsHlpr.getInstance().getEncPrefsStr(PREF_ENC_PUSH_REG_ID_KEY);
  }

  /**
   * The version saved here is what checkRegVersion later compares against the app version.
   */
  public void setRegistration(String pushToken) {
    PrefsHlpr.getInstance().putEncPrefsStr(PREF_ENC_PUSH_REG_ID_KEY, pushToken);
    PrefsHlpr.getInstance().putEncPrefsStr(PREF_ENC_PUSH_REG_VER_KEY, CLibraryAppInfo.getInstance().getAppVersion());
  }

  /**
   * With blIsPrompt true, a user who has not opted in is prompted even after declining before.
   * Otherwise the prompt appears only if no choice is recorded. Example: blIsPrompt false, earlier
   * answer accepted: no dialog, the listener is notified and the token task runs again.
   */
  public void checkPush(Activity context, boolean blIsPrompt, Listener listener) {
    mListener = listener;
    if(blIsPrompt
    && !PrefsHlpr.getInstance().getPrefs().getBoolean(PREF_PUSH_USER_WANTS_KEY, false)) {
      showPushPrompt(context);
    }
    else {
      if(!PrefsHlpr.getInstance().getPrefs().getBoolean(PREF_PUSH_PROMPT_KEY, false)) {
        showPushPrompt(context);
      }
      else {
        if (PrefsHlpr.getInstance().getPrefs().getBoolean(PREF_PUSH_USER_WANTS_KEY, false)) {
          userWantsPush();
        }
        else {
          userDoesNotWantPush();
        }
      }
    }
  }

  /**
   * Records opt-in and starts registration without showing any dialog.
   */
  public void noPromptPush() {
    userWantsPush();
  }

  private void showPushPrompt(Activity context) {
    // When the activity is not running nothing happens: no flags change and the listener is not
    // called.
    if(GenHlpr.getInstance().isActRunning(context)) {
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setTitle(mPushEnableTitle);
      builder.setMessage(mPushEnableMessage);
      // Not cancelable, so the dialog closes only through a button, and both buttons notify the
      // listener.
      builder.setCancelable(false);
      builder.setPositiveButton(PUSH_PROMPT_POS, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int id) {
          mPushPromptDialog.dismiss();
          userDoesNotWantPush();
        }
      });
      builder.setNegativeButton(PUSH_PROMPT_NEG, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int id) {
          mPushPromptDialog.dismiss();
          userWantsPush();
        }
      });

      mPushPromptDialog = builder.create();
      mPushPromptDialog.show();
    }
  }

  /**
   * Token work runs on the AsyncTask, off the UI thread.
   */
  private void runRegService() {
    getCLibraryApiUpdatePushTokenAsyncTask().execute();
  }

  public boolean getIfUserWantsPush() {
    return PrefsHlpr.getInstance().getPrefs().getBoolean(PREF_PUSH_USER_WANTS_KEY, false);
  }

  /**
   * The listener is called before the task starts, so it does not wait for the token.
   */
  private void userWantsPush() {
    PrefsHlpr.getInstance().putBool(PREF_PUSH_PROMPT_KEY, true);
    PrefsHlpr.getInstance().putBool(PREF_PUSH_USER_WANTS_KEY, true);
    if(null != mListener) {
      mListener.onPushPermissionRequestDone();
    }
    runRegService();
  }

  /**
   * Declining leaves any stored token and saved body in place.
   */
  private void userDoesNotWantPush() {
    PrefsHlpr.getInstance().putBool(PREF_PUSH_PROMPT_KEY, true);
    PrefsHlpr.getInstance().putBool(PREF_PUSH_USER_WANTS_KEY, false);
    if(null != mListener) {
      mListener.onPushPermissionRequestDone();
    }
  }

  /**
   * Used by the GCM broadcast receiver to build the component that handles incoming messages.
   */
  public abstract Class<? extends CLibraryGcmIntentService> getGcmIntentServiceClass();
  public abstract CLibraryApiUpdatePushTokenAsyncTask getCLibraryApiUpdatePushTokenAsyncTask();
}
