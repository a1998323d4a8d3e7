/*
 * Formats and validates phone numbers using Android's PhoneNumberUtils and a libphonenumber
 * instance built from the context. Parsing and validation assume the US region from
 * DEFAULT_COUNTRY_ISO. The as-you-type formatter and E.164 conversion use the device locale's
 * country instead.
 */
package com.melmeza.livewire.core

import android.content.Context
import android.telephony.PhoneNumberUtils

import arrow.core.Option
import arrow.core.Try

import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

import java.util.Locale

class PhoneNumberFormatter(context: Context) {
    private val phoneNumberUtil = PhoneNumberUtil.createInstance(context)
    /**
     * AsYouTypeFormatter keeps the digits typed so far, so it must be cleared before it is reused
     * for another number.
     */
    val asYouTypeFormatter = phoneNumberUtil.getAsYouTypeFormatter(Locale.getDefault().country)

    fun formatNumber(number: String): String? {
        return PhoneNumberUtils.formatNumber(number, DEFAULT_COUNTRY_ISO)
    }

    fun formatNumberForDisplay(number: String): Option<String> {
        // Any parse failure becomes None rather than an exception, and the empty carrier code adds
        // no carrier prefix.
        return Try { phoneNumberUtil.run {  formatNationalNumberWithCarrierCode(parse(number, DEFAULT_COUNTRY_ISO), "") } }.toOption()
    }

    fun formatNumberE164(number: String): String? {
        return PhoneNumberUtils.formatNumberToE164(number, Locale.getDefault().country)
    }

    fun isNumberValid(number: String): Boolean {
        return try {
            phoneNumberUtil.isValidNumber(phoneNumberUtil.parse(number, DEFAULT_COUNTRY_ISO))
        } catch (ex: NumberParseException) {
            false
        }
    }
}
