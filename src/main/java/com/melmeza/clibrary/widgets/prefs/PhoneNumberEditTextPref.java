/*
 * Lets the user edit a phone number in a preference dialog whose field is formatted while typing,
 * and keeps the number encrypted in preferences rather than in the preference's own value. When
 * the dialog view is built, the field is filled with the last entered or stored number and a
 * formatter watcher is attached. On submit, the change listener detaches the watcher and checks
 * the number with PhoneNumberFormatter. A valid number is stored encrypted under the key from
 * setup, shown as the summary and reported to the Listener; an invalid one reopens the dialog with
 * the rejected text and the error message. setup must run before the dialog is used, because the
 * key, message and listener come from it.
 */
package com.melmeza.clibrary.widgets.prefs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.melmeza.clibrary.helpers.GenHlpr;
import com.melmeza.clibrary.helpers.PhoneFormaterWatcher;
import com.melmeza.clibrary.helpers.PhoneNumberFormatter;
import com.melmeza.clibrary.logs.LogHlpr;
import com.melmeza.clibrary.prefs.PrefsHlpr;

/**
 * Shared Preference for Entering and Showing Phone Number
 */
public class PhoneNumberEditTextPref extends EditTextPreference {

    private static final String LOG_TAG = "PhoneNumberEditTextPref";

    /**
     * The dialog's edit field, captured when the dialog view is built. The change listener relies
     * on it, which holds because a value can only be submitted through that view.
     */
    private EditText mVirtualNumber = null;
    /**
     * Text to place in the field on the next opening: either the last saved number or a rejected
     * entry. While no number has been entered, the stored encrypted number is loaded instead.
     */
    private String mShowNumberText = null;
    private PhoneFormaterWatcher mPhoneFormaterWatcher = null;
    private Listener mListener = null;
    private String mPrefsKey = null;

    private String mMinLengthMessag = null;

    // ############################################################ //

    public interface Listener
    {
        void onPhoneNumberUpdate(String phoneNumber);
        void onCancelClick();
    }

    // ############################################################ //

    //region Constructors
    public PhoneNumberEditTextPref(Context context) {
        super(context);
        setOnPreferenceChangeListener(getChangeListener());
    }

    public PhoneNumberEditTextPref(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreferenceChangeListener(getChangeListener());
    }

    public PhoneNumberEditTextPref(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnPreferenceChangeListener(getChangeListener());
    }
    //endregion

    //region Extended Actions

    public void showDialog()
    {
        // Opens the dialog with no saved state bundle to restore.
        super.showDialog(null);
    }

    public void setup(String prefsKey, String minLengthMessag, String dialogeMessage, Listener listener)
    {
        mListener = listener;
        mPrefsKey = prefsKey; // Prefs Key to Store Phone Number
        mMinLengthMessag = minLengthMessag; // Value Used if User Press Update when Invalid Phone Number
        setDialogMessage(dialogeMessage); // Message in Dialog
    } // end setup method

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel is reported to the Listener before the base class handles the button. setup must
        // have supplied a listener, because mListener is used here without a null check.
        if (which == DialogInterface.BUTTON_NEGATIVE)
        {
            mListener.onCancelClick();
        }
        super.onClick(dialog, which);
    }
    //endregion

    //region Change Listener - When User Presses Update Button
    /**
     * When User Press Update Button
     */
    private Preference.OnPreferenceChangeListener getChangeListener()
    {
        return new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // onAddEditTextToDialogView attaches a fresh watcher each time the view is built.
                // This detaches the current one so it does not stay on the field when the dialog
                // reopens.
                mVirtualNumber.removeTextChangedListener(mPhoneFormaterWatcher);
                String number = (String) newValue;
                PhoneNumberFormatter phoneNumFormatter = PhoneNumberFormatter.getInstance();
                if (phoneNumFormatter.isValidNumber(number)) // Check Length and Else
                {
                    // A valid number goes to encrypted storage under mPrefsKey. The summary, the
                    // Listener and the text for the next opening then all receive the same string.
                    PrefsHlpr.getInstance().putEncPrefsStr(mPrefsKey, number);
                    preference.setSummary(number);
                    if (mListener != null) { mListener.onPhoneNumberUpdate(number); } // Tell Parent
                    setShowNumber(number); // Save it As New Show Number
                    return false; // Raw Value Is Not Persisted - Stored Encrypted Above
                }
                else
                {
                    setDialogMessage(mMinLengthMessag); // Set Error Message
                    // Reopening with the rejected number lets the user correct it rather than
                    // retype it.
                    show(number); // Show Dialog with Number in Edit Field and Error Message
                    // Returning false keeps the invalid text out of the preference's own stored
                    // value as well.
                    return false;
                }
            }
        };
    }
    //endregion

    private void show(String showNumberText)
    {
        mShowNumberText = showNumberText;
        showDialog(null);
    }

    private void setShowNumber(String showNumberText)
    {
        mShowNumberText = showNumberText;
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return super.onGetDefaultValue(a, index);
    }

    @Override
    protected void onAddEditTextToDialogView(View dialogView, EditText editText) {
        super.onAddEditTextToDialogView(dialogView, editText);
        mVirtualNumber = editText;
        mPhoneFormaterWatcher = new PhoneFormaterWatcher(mVirtualNumber);
        // Sets the phone input type so the keyboard offers digits and dialing symbols.
        mVirtualNumber.setInputType(InputType.TYPE_CLASS_PHONE);

        // This covers the first opening in a session, when nothing has been entered or saved yet
        // and the decrypted stored number fills the field.
        if (GenHlpr.getInstance().isStrEmpty(mShowNumberText))
        {
            // Decrypt Stored Number Shown in Edit Field
            mShowNumberText = PrefsHlpr.getInstance().getEncPrefsStr(mPrefsKey);
        }
        LogHlpr.getInstance().logDebugMessage(LOG_TAG, "Show Number: " + mShowNumberText);
        mVirtualNumber.setText(mShowNumberText);
        // Places the cursor after the last character so typing continues at the end of the number.
        mVirtualNumber.setSelection(mVirtualNumber.getText().length());
        // The watcher is attached after setText, so loading the stored or rejected text does not
        // pass through the formatter; only the user's own edits do.
        mVirtualNumber.addTextChangedListener(mPhoneFormaterWatcher);
    }
}
