package com.melmeza.clibrary.helpers;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

/**
 * Phone number forms used by the library: the display form while typing, the API form (E.164,
 * e.g. "+15555550123") and a validity check. Numbers without a country code are read as US.
 */
public class PhoneNumberFormatter
{
    private static final String DEFAULT_COUNTRY_ISO = "US";

    private static PhoneNumberFormatter mInstance = null;

    private final PhoneNumberUtil mPhoneNumberUtil = PhoneNumberUtil.getInstance();

    public static PhoneNumberFormatter getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new PhoneNumberFormatter();
        }
        return mInstance;
    }

    /**
     * E.164 form; a number that cannot be parsed is returned unchanged.
     */
    public String getApiPhoneNumber(String displayNumber)
    {
        try
        {
            Phonenumber.PhoneNumber phoneNumber = mPhoneNumberUtil.parse(displayNumber, DEFAULT_COUNTRY_ISO);
            return mPhoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
        }
        catch (NumberParseException e)
        {
            return displayNumber;
        }
    }

    /**
     * Formats the typed digits as they would be shown, e.g. "5555550123" gives "(555) 555-0123".
     */
    public String getPhoneNumberDisplay(String rawNumber)
    {
        AsYouTypeFormatter formatter = mPhoneNumberUtil.getAsYouTypeFormatter(DEFAULT_COUNTRY_ISO);
        String display = "";
        for (char c : rawNumber.toCharArray())
        {
            if (Character.isDigit(c) || c == '+')
            {
                display = formatter.inputDigit(c);
            }
        }
        return display;
    }

    public boolean isValidNumber(String number)
    {
        try
        {
            return mPhoneNumberUtil.isValidNumber(mPhoneNumberUtil.parse(number, DEFAULT_COUNTRY_ISO));
        }
        catch (NumberParseException e)
        {
            return false;
        }
    }
}
