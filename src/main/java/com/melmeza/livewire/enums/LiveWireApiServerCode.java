/*
 * Defines server error codes specific to this app as enum entries, each pairing a numeric code
 * with a display string. At class load, static blocks index the entries by string and by number.
 * fromValue resolves a numeric code against this enum first and falls back to the shared library's
 * CLibraryApiServerCode for anything else. isEqual compares only numeric codes, so codes from
 * either enum can be checked against each other.
 */
package com.melmeza.livewire.enums;

import android.util.SparseArray;

import com.melmeza.clibrary.enums.CLibraryApiServerCode;
import com.melmeza.clibrary.enums.ICLibraryApiServiceCode;

import java.util.HashMap;
import java.util.Map;

public enum LiveWireApiServerCode implements ICLibraryApiServiceCode
{
    CLIENT_TOKEN_ERROR_CODE(13100,"CLIENT_TOKEN_ERROR"),
    NOT_LOCATION_CODE(11200,"NOT_LOCATION");

    private final int value;
    private final String string;

    LiveWireApiServerCode(int value, String string)
    {
        this.value = value;
        this.string = string;
    }

    /**
     * Keyed by the display string returned by toString, for example "NOT_LOCATION", not by the
     * constant name.
     */
    private static final Map<String, LiveWireApiServerCode> stringToEnum = new HashMap<String, LiveWireApiServerCode>();


    static {
        for(LiveWireApiServerCode type : values()){
            stringToEnum.put(type.toString(), type);
        }
    }

    //Get value from integer
    private static final SparseArray<LiveWireApiServerCode> intToTypeSparseArray = new SparseArray<>();
    static {
        // Keyed by numeric code, so 13100 maps to CLIENT_TOKEN_ERROR_CODE.
        for (LiveWireApiServerCode s : LiveWireApiServerCode.values()) {
            intToTypeSparseArray.put(s.value, s);
        }
    }

    @Override
    public final String toString() {
        return string;
    }

    // Return value
    @Override
    public final int toInt() {
        return value;
    }

    /**
     * Matches on the numeric code alone, as the interface overload below does.
     */
    public boolean isEqual(CLibraryApiServerCode code)
    {
        if(this.value == code.toInt())
        {
            return true;
        }

        return false;
    }

    /**
     * For example, 11200 returns NOT_LOCATION_CODE here, while any number absent from the table
     * goes to the library lookup; hence the interface return type.
     */
    public static ICLibraryApiServiceCode fromValue(int value)
    {
        LiveWireApiServerCode status = intToTypeSparseArray.get(value);
        if(status == null)
        {
            return CLibraryApiServerCode.fromValue(value);
        }

        return status;
    }

    @Override
    public boolean isEqual(ICLibraryApiServiceCode code)
    {
        // An entry from another enum with the same number counts as equal; a null argument throws
        // NullPointerException.
        return this.value == code.toInt();
    }
}
