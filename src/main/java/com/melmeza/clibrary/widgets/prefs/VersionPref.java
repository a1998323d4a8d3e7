/*
 * Shows the app version as a preference summary and counts taps on it to unlock hidden settings.
 * When the count reaches 3, 4, 5, 7 or 9, or a count registered through addFeature, a shared
 * code-entry preference is put on the screen. Typing the matching code there adds the related
 * preferences to the screen and stores their encrypted show flags as true. setup must run before
 * the first tap that reaches a stage, because the screen and code-entry preference it stores are
 * used directly there. The tap counter returns to zero only when a code is submitted, so an
 * unanswered stage lets counting run on to the next threshold, which rebinds the same code-entry
 * preference.
 */
package com.melmeza.clibrary.widgets.prefs;

import android.content.Context;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.melmeza.clibrary.helpers.DeviceHlpr;
import com.melmeza.clibrary.helpers.GenHlpr;
import com.melmeza.clibrary.logs.LogHlpr;
import com.melmeza.clibrary.models.CLibraryAppInfo;
import com.melmeza.clibrary.models.FeatureCode;
import com.melmeza.clibrary.prefs.PrefsHlpr;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class VersionPref extends EditTextPreference
{
    private static final String LOG_TAG = "VersionPref";
    /**
     * Fixed keys returned by the static getters at the end of the class.
     */
    private static final String PREF_ENTER_CODE_KEY = "pref_enter_code_key";
    private static final String PREF_VERSION_KEY = "pref_version_key";

    /**
     * Fixed codes compared with the text typed into the code-entry preference for the environment,
     * debug, device-phone and device-ID stages. The remote-debug stage uses
     * calculateRemoteDebugCode instead of a fixed value.
     */
    private static final String ENVIRONMENT_FREATURE_CODE = "684486";
    private static final String DEBUG_PREF_CODE = "957759";
    private static final String DEVICE_PHONE_PREF_CODE = "842248";
    private static final String IMEI_PREF_CODE = "951963";

    /**
     * Tap counts at which each built-in stage opens. addFeature accepts only counts above 10, so
     * custom features never collide with these.
     */
    private static final int VERSION_TAP_COUNT_TO_SHOW_IMEI = 3;
    private static final int VERSION_TAP_COUNT_TO_SHOW_DEBUG_REMOTE = 4;
    private static final int VERSION_TAP_COUNT_TO_SHOW_DEVICE_PHONE_NUMBER = 5;
    private static final int VERSION_TAP_COUNT_TO_SHOW_ENVIRONMENT = 7;
    private static final int VERSION_TAP_COUNT_TO_SHOW_DEBUG = 9;

    public interface Listener
    {
        FeatureCode checkAppFeatures();
    }

    private Listener mListener = null;
    /**
     * Taps since the last submitted code. Each threshold is tested for exact equality, so a stage
     * fires only on the one tap that lands on its count.
     */
    private int mVersionTapCount = 0;
    /**
     * One-shot flag read by onClick. While it is true, the next click opens the edit dialog, and
     * the flag is then cleared.
     */
    private boolean mShowImei = false;
    private PreferenceScreen mPreferenceScreen = null;
    private DebugPref mDebugPref = null;
    private DebugRemotePref mDebugRemotePref = null;
    private MobileEnvironmentPref mMobileEnvironmentPref = null;
    private WebEnvironmentPref mWebEnvironmentPref = null;
    private WebMvcEnvironmentPref mWebMvcEnvironmentPref = null;
    private EditTextPreference mEnterCodeTextPref = null;
    private DisableDevicePhoneLookupPref mDisableDevicePhoneLookupPref = null;
    private ClearDevicePref mClearDevicePref = null;
    private DevicePhoneNumberEditTextPref mDevicePhoneNumberEditTextPref = null;
    private CLibraryAppInfo mAppInfo = null;

    /**
     * Custom stages, scanned in the order they were added whenever the tap count matches none of
     * the built-in thresholds.
     */
    private ArrayList<Feature> mFeatureList = new ArrayList<Feature>();

    /**
     * Record of one custom stage: the tap count that triggers it, the name used in the dialog
     * title and toast, the preference to reveal, the encrypted flag key to set and the code to
     * match. Its fields are set only in the constructor.
     */
    private class Feature
    {
        private int mTapCount = 0;
        private String mFeatureName = "";
        private Preference mPref = null;
        private String mEncBoolPrefKey = "";
        private String mPrefCode = "";

        public Feature(int tapCount, String featureName, Preference pref, String encBoolPrefKey, String prefCode)
        {
            mTapCount = tapCount;
            mFeatureName = featureName;
            mPref = pref;
            mEncBoolPrefKey = encBoolPrefKey;
            mPrefCode = prefCode;
        }

        public int getTapCount() { return mTapCount; }
        public String getFeatureName() { return mFeatureName; }
        public Preference getPref() { return mPref; }
        public String getEncBoolPrefKey() { return mEncBoolPrefKey; }
        public String getPrefCode() { return mPrefCode; }
    }

    // #### TAP COUNTS #### //
    // 3 - DEVICE ID
    // 4 - DEBUG REMOTE PREF
    // 5 - DEVICE PHONE NUMBER
    // 7 - ENVIRONEMT
    // 9 - DEBUG PREF
    // > 10 - FEATURES ADDED WITH addFeature

    // ############################################################ //

    //region Constructors and Show Setup
    public VersionPref(Context context)
    {
        super(context);
        setOnPreferenceClickListener(getClickListener());
    }

    public VersionPref(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreferenceClickListener(getClickListener());
    }

    public VersionPref(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnPreferenceClickListener(getClickListener());
    }

    /**
     * ShowImei Enables Clickability Which is Disabled By Default
     */
    public void showImei()
    {
        // onClick clears this after one dialog opening, so it must be called again before each
        // click that should open the dialog.
        mShowImei = true;
    }
    //endregion

    //region Extended Actions

    public void setup(Listener listener,
                      PreferenceScreen prefScreen,
                      MobileEnvironmentPref mobileEnvironmentPref,
                      DebugPref debugPref,
                      DebugRemotePref debugRemotePref,
                      android.preference.EditTextPreference enterCodeTextPref,
                      DisableDevicePhoneLookupPref disableDevicePhoneLookupPref,
                      WebEnvironmentPref webEnvironmentPref,
                      WebMvcEnvironmentPref webMvcEnvironmentPref,
                      ClearDevicePref clearDevicePref,
                      DevicePhoneNumberEditTextPref devicePhoneNumberEditTextPref)
    {
        // Stores references only; nothing is added to the screen here. The hidden preferences may
        // be null, since validateCode skips null ones but still writes their flags.
        mListener = listener;
        mPreferenceScreen = prefScreen;
        mMobileEnvironmentPref = mobileEnvironmentPref;
        mWebEnvironmentPref = webEnvironmentPref;
        mWebMvcEnvironmentPref = webMvcEnvironmentPref;
        mDebugPref = debugPref;
        mDebugRemotePref = debugRemotePref;
        mEnterCodeTextPref = enterCodeTextPref;
        mDisableDevicePhoneLookupPref = disableDevicePhoneLookupPref;
        mClearDevicePref = clearDevicePref;
        mDevicePhoneNumberEditTextPref = devicePhoneNumberEditTextPref;
    }

    public void addFeature(int tapCount, String featureName, Preference pref, String encBoolPrefKey, String prefCode)
        throws Exception
    {
        // Counts of 10 or less are rejected: 9 throws, while 11 is kept. Duplicate counts are
        // allowed; features that share a count all run validateCode on that tap, and the last
        // one's code listener and title win.
        if (tapCount < 11)
        {
            throw new Exception("Tap Count must be GREATER (>) than 10");
        }
        Feature feature = new Feature(tapCount, featureName, pref, encBoolPrefKey, prefCode); // Save Feature with Tap Count
        mFeatureList.add(feature);
    } // end addFeature
    //endregion

    //region On Create View
    @Override
    protected View onCreateView(ViewGroup parent)
    {
        // Captures the app info that calculateRemoteDebugCode later reads. Each time the view is
        // built, the summary is reset to the plain version, which drops any identifiers appended
        // by validateShowImei.
        mAppInfo = CLibraryAppInfo.getInstance();
        setSummary(mAppInfo.getAppVersion());
        return super.onCreateView(parent);
    }
    //endregion

    //region Get Click Listener - TAP COUNTS TO SHOW HIDDEN PREFS
    private Preference.OnPreferenceClickListener getClickListener()
    {
        return new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                mVersionTapCount++;
                LogHlpr.getInstance().logDebugMessage(LOG_TAG, "Tap Count: " + mVersionTapCount);

                // The app is asked on every tap, before the built-in stages. A non-null
                // FeatureCode opens its own code entry, but a built-in stage on the same tap
                // rebinds the code-entry preference and takes over.
                if (mListener != null)
                {
                    FeatureCode featureCode = mListener.checkAppFeatures();
                    if (featureCode != null)
                    {
                        validateCode(featureCode.getFeatureName(), featureCode.getPref(), featureCode.getEncBoolPrefKey(), featureCode.getPrefCode());
                    }
                }
                if (mVersionTapCount == VERSION_TAP_COUNT_TO_SHOW_ENVIRONMENT) // MATCH SEVEN (7)
                {
                    // Three preferences paired by index with three flag keys, so both lists pass
                    // the size check in validateCode.
                    ArrayList<Preference> prefList = new ArrayList<Preference>();
                    prefList.add(mMobileEnvironmentPref);
                    prefList.add(mWebEnvironmentPref);
                    prefList.add(mWebMvcEnvironmentPref);

                    ArrayList<String> encBoolPrefKeys = new ArrayList<String>();
                    encBoolPrefKeys.add(MobileEnvironmentPref.getShowEnviromentKey());
                    encBoolPrefKeys.add(WebEnvironmentPref.getShowEnviromentKey());
                    encBoolPrefKeys.add(WebMvcEnvironmentPref.getShowEnviromentKey());

                    validateCode("Environment Feature", prefList, encBoolPrefKeys, ENVIRONMENT_FREATURE_CODE); // Add Enviments to Setting List
                }
                else if (mVersionTapCount == VERSION_TAP_COUNT_TO_SHOW_DEBUG) // MATCH NINE (9)
                {
                    // Four preferences paired by position with the four keys below. The order of
                    // the two lists must stay aligned, because validateCode writes the key at each
                    // preference's index.
                    ArrayList<Preference> prefList = new ArrayList<Preference>();
                    prefList.add(mDebugPref);
                    prefList.add(mDebugRemotePref);
                    prefList.add(mDisableDevicePhoneLookupPref);
                    prefList.add(mClearDevicePref);

                    ArrayList<String> encBoolPrefKeys = new ArrayList<String>();
                    encBoolPrefKeys.add(DebugPref.getShowDebugKey());
                    encBoolPrefKeys.add(DebugPref.getShowDebugKey());
                    encBoolPrefKeys.add(DebugRemotePref.getShowDebugRemoteKey());
                    encBoolPrefKeys.add(DebugPref.getShowDebugKey()); // CLEAR DEVICE

                    validateCode("Debug Feature", prefList, encBoolPrefKeys, DEBUG_PREF_CODE); // Add Debug Pref to Settings List
                } // end else if debug PrefList
                else if (mVersionTapCount == VERSION_TAP_COUNT_TO_SHOW_DEBUG_REMOTE) // MATCH FOUR (4)
                {
                    // The code is computed at the moment of the fourth tap and captured by the
                    // listener. It therefore stays the expected code until it is submitted, even
                    // if the UTC hour changes meanwhile.
                    validateCode("Remote Debug Feature", mDebugRemotePref, DebugRemotePref.getShowDebugRemoteKey(), calculateRemoteDebugCode());
                }
                else if (mVersionTapCount == VERSION_TAP_COUNT_TO_SHOW_DEVICE_PHONE_NUMBER) // MATCH FIVE (5)
                {
                    // Reveals the device phone number preference once the fixed device-phone code
                    // is entered.
                    validateCode("Device Number Feature", mDevicePhoneNumberEditTextPref, DevicePhoneNumberEditTextPref.getShowDeviceNumberKey(), DEVICE_PHONE_PREF_CODE);
                }
                else if (mVersionTapCount == VERSION_TAP_COUNT_TO_SHOW_IMEI) // MATCH THEE (3)
                {
                    // Show Device Info
                    validateShowImei();
                }
                else if (mFeatureList.size() > 0)
                {
                    // Reached only when the count matches no built-in threshold. Every feature
                    // whose count equals the current tap is processed, not just the first match.
                    for (Feature feature : mFeatureList)
                    {
                        if (mVersionTapCount == feature.getTapCount())
                        {
                            validateCode(feature.getFeatureName(), feature.getPref(), feature.getEncBoolPrefKey(), feature.getPrefCode()); // Add Pref Using Code
                        }
                    }
                } // end else

                return true;
            }
        };
    }
    //endregion

    // Remote Debug Code Built from App Version and Current UTC Hour
    private String calculateRemoteDebugCode()
    {
        // TAKE THE SIMPLE LIBRARY APP VERSION 2.8.4.9754
        String revisionVersionNumNoHotfix = mAppInfo.getAppVersion();
        // The version must split into exactly four dot-separated parts; any other shape falls
        // through to the fixed string at the end. A non-numeric first or second part makes
        // Integer.valueOf throw NumberFormatException.
        String[] revisionVersionNumberKeyItemsNoHotfix = revisionVersionNumNoHotfix.split("\\.");
        if (revisionVersionNumberKeyItemsNoHotfix.length == 4)
        {
            // ADD 2 AND 5 TO FIRST TWO VERSION NUMBERS (IGNORE BUILD NUMBER (9754)
            int firstVersionNumber = Integer.valueOf(revisionVersionNumberKeyItemsNoHotfix[0]);
            int secondVersionNumber = Integer.valueOf(revisionVersionNumberKeyItemsNoHotfix[1]);
            // Worked example: version 2.8.4.9754 gives 2+2=4 and 8+5=13, which %02d writes as
            // 0413.
            firstVersionNumber = firstVersionNumber + 2;
            secondVersionNumber = secondVersionNumber  + 5;
            // Format to Double Digit - # IS Leading 0

            // Calculate Current UTC Time Stamp Truncated to the Hour and Generate the Code
            Calendar rightNow = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            // Minutes and seconds are zeroed but milliseconds are not. For a 13-digit epoch value
            // the milliseconds sit only in the last three digits, which the sum below never reads.
            rightNow.set(Calendar.MINUTE, 0);
            rightNow.set(Calendar.SECOND, 0);
            long methodId =  rightNow.getTimeInMillis();
            String methodIdStr = String.valueOf(methodId);

            // Adds the first ten digits as five two-digit numbers. For example, a value starting
            // 1712345678 gives 17+12+34+56+78=197, and the sum is at most 495.
            int codeNum = Integer.valueOf(methodIdStr.substring(0,2)) + Integer.valueOf(methodIdStr.substring(2,4)) +
                    Integer.valueOf(methodIdStr.substring(4,6)) + Integer.valueOf(methodIdStr.substring(6,8)) +
                    Integer.valueOf(methodIdStr.substring(8,10));
            // %s leaves the sum unpadded, so 0413 and 197 give the code 0413197. A version part
            // that reaches 100 after the addition widens beyond two digits.
            return String.format("%02d%02d%s", firstVersionNumber, secondVersionNumber, codeNum);

        } // end if

        // Returned when the version does not split into four parts.
        return "YxhNYkdrGhXf2YyKew92YmMm";
    } // end calculateRemoteDebugCode

    //region Show Environment Validate Code

    private void validateCode(String featureName, Preference pref, String encBoolPrefKey, String prefCode)
    {
        // Wraps a single preference and key into one-element lists so both paths share the list
        // overload.
        ArrayList<Preference> prefList = new ArrayList<Preference>();
        prefList.add(pref);

        ArrayList<String> encBoolPrefKeys = new ArrayList<String>();
        encBoolPrefKeys.add(encBoolPrefKey);

        validateCode(featureName, prefList, encBoolPrefKeys, prefCode);
    }

    private void validateCode(String featureName, final ArrayList<Preference> prefList, final ArrayList<String> encBoolPrefKeyList, final String prefCode)
    {
        // On a size mismatch nothing is shown, and the tap only advances the counter.
        if (prefList.size() == encBoolPrefKeyList.size()) // MUST Be Equal Number to Enable
        {
            final String enterCodeTitle = String.format("Enter %s Code", featureName);
            final String enterCodeEnabledMessage = String.format("%s Enabled", featureName);

            // Puts the shared code-entry preference on the screen and retitles it. The listener
            // set below replaces any listener an earlier stage left on it.
            mPreferenceScreen.addPreference(mEnterCodeTextPref);
            mEnterCodeTextPref.setTitle(enterCodeTitle);
            mEnterCodeTextPref.setDialogTitle(enterCodeTitle);
            mEnterCodeTextPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
            {
                public boolean onPreferenceChange(Preference preference, Object newValue)
                {
                    final String enteredCode = (String)newValue;
                    // An empty or wrong entry skips the unlock but still reaches the removal and
                    // reset below. A wrong code therefore ends the stage, and tapping starts over
                    // from zero.
                    if (!GenHlpr.getInstance().isStrEmpty(enteredCode) && enteredCode.equals(prefCode))
                    {
                        int count = 0;
                        for (Preference pref: prefList)
                        {
                            if (pref != null)
                            {
                                mPreferenceScreen.addPreference(pref);
                            }

                            // The flag is written even when its preference slot is null, keeping
                            // keys and preferences paired through count.
                            PrefsHlpr.getInstance().putEncPrefsBool(encBoolPrefKeyList.get(count), true);

                            count = count + 1;
                        } // end for
                        Toast.makeText(getContext(), enterCodeEnabledMessage, Toast.LENGTH_LONG).show();
                    } // end if

                    mPreferenceScreen.removePreference(mEnterCodeTextPref);
                    mVersionTapCount = 0; // Reset
                    // Returning false keeps the typed code from being saved as the code-entry
                    // preference's own value.
                    return false;
                }
            });
        }

    }
    //endregion

    //region Show IMEI #
    private void validateShowImei()
    {
        mPreferenceScreen.addPreference(mEnterCodeTextPref);
        mEnterCodeTextPref.setTitle("Enter Device ID Feature Code");
        mEnterCodeTextPref.setDialogTitle("Enter Device ID Feature Code");
        mEnterCodeTextPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
        {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue)
            {
                String enteredCode = (String)newValue;
                if (!GenHlpr.getInstance().isStrEmpty(enteredCode) && enteredCode.equals(IMEI_PREF_CODE))
                {
                    DeviceHlpr deviceHlpr = DeviceHlpr.getInstance();
                    // Builds on the current summary, giving the version, then " : " with the
                    // device identifier, then " : " with the phone identifier.
                    String summary = getSummary().toString() + " : " + deviceHlpr.getDeviceIdentifier() + " : " + deviceHlpr.getPhoneIdentifier();
                    setSummary(summary);
                    Toast.makeText(getContext(), "Device ID Enabled", Toast.LENGTH_LONG).show();
                }

                mPreferenceScreen.removePreference(mEnterCodeTextPref);
                // As with the other stages, any submission, matching or not, removes the entry
                // field and restarts the tap count.
                mVersionTapCount = 0; // Reset
                return false;
            }
        });
    }

    @Override
    protected void onClick() {
        LogHlpr.getInstance().logDebugMessage(LOG_TAG, "CLICK!");
        // Replaces the default dialog opening: the dialog opens only while mShowImei is set, and
        // one opening clears the flag.
        if (mShowImei)
        {
            super.onClick();
            mShowImei = false;
        }
    }
    //endregion

    //region XML Keys
    public static String getEnterCodeXmlKey()
    {
        // Public accessors that expose the fixed keys to other classes.
        return PREF_ENTER_CODE_KEY;
    }

    public static String getXmlKey()
    {
        return PREF_VERSION_KEY;
    }
    //endregion

}
