/*
 * Checks PhoneNumberFormatter, built on the Robolectric application. It must accept a full US
 * number and reject short or non-numeric text. Display formatting must give Some of the grouped
 * form, or None when the input cannot be parsed.
 */
package com.melmeza.livewire.core

import android.app.Application
import org.robolectric.RuntimeEnvironment
import arrow.core.None
import arrow.core.Some
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhoneNumberFormatterTest {
    private val formatter = PhoneNumberFormatter(RuntimeEnvironment.getApplication())

    @Test
    fun validatesAndFormatsUsNumbersForLogin() {
        assertTrue(formatter.isNumberValid("(202) 555-0123"))
        assertFalse(formatter.isNumberValid("555"))
        assertFalse(formatter.isNumberValid("not a number"))
        // Ten bare digits come back as the area code in parentheses, then three digits, a dash and
        // four digits.
        assertEquals(Some("(202) 555-0123"), formatter.formatNumberForDisplay("2025550123"))
        assertEquals(None, formatter.formatNumberForDisplay("not a number"))
    }
}
