/*
 * Reformats an EditText's content as a phone number after every edit using PhoneNumberFormatter,
 * then puts the cursor at the end.
 */
package com.melmeza.clibrary.helpers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.melmeza.clibrary.logs.LogHlpr;

public class PhoneFormaterWatcher implements TextWatcher {

    private static final String LOG_TAG = "PhoneFormaterWatcher";

    /**
     * Guards against re-entry: setText below fires afterTextChanged again on this watcher, and
     * that nested call sees true and returns at once.
     */
    private boolean mIsChanging;
    /**
     * Last formatted text written back; an edit that leaves the field equal to it is not
     * reformatted again.
     */
    private String mLastNumberText = "";
    private EditText mNumberEditText = null;

    public PhoneFormaterWatcher(EditText editText) {
        mNumberEditText = editText;
    }

    @Override
    public synchronized void afterTextChanged(Editable s) {
        LogHlpr.getInstance().logDebugMessage(LOG_TAG, "Is Changing: " + mIsChanging);
        if (!mIsChanging) {
            mIsChanging = true;
            String numberText = s.toString();
            if (!numberText.equals(mLastNumberText)) {
                numberText = PhoneNumberFormatter.getInstance().getPhoneNumberDisplay(numberText);
                mLastNumberText = numberText;
                mNumberEditText.setText(numberText);
                // The cursor always goes to the end, so an edit in the middle of the number moves
                // it there.
                mNumberEditText.setSelection(numberText.length());
            }
            mIsChanging = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
