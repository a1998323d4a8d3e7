/*
 * Each constant pairs the integer sent in "code" with a label returned by toString. fromValue maps
 * a received integer back to a constant through a SparseArray filled once in the static block.
 */
package com.melmeza.clibrary.enums;

import android.util.SparseArray;

/**
 * The library's server result codes, sent as "code" in every server reply.
 */
public enum CLibraryApiServerCode implements ICLibraryApiServiceCode
{
    UNKNOWN_CODE(0, "UNKNOWN"),
    SUCCESS_CODE(10000, "SUCCESS"),
    SERVER_ERROR_CODE(10500, "SERVER_ERROR");

    private final int value;
    private final String string;

    CLibraryApiServerCode(int value, String string)
    {
        this.value = value;
        this.string = string;
    }

    /**
     * Filled after the constants exist, because enum constants are initialized before the later
     * static fields.
     */
    private static final SparseArray<CLibraryApiServerCode> intToTypeSparseArray = new SparseArray<>();
    static {
        for (CLibraryApiServerCode s : CLibraryApiServerCode.values()) {
            intToTypeSparseArray.put(s.value, s);
        }
    }

    @Override
    public final String toString() {
        return string;
    }

    @Override
    public final int toInt() {
        return value;
    }

    /**
     * A value with no code here gives UNKNOWN_CODE.
     */
    public static ICLibraryApiServiceCode fromValue(int value)
    {
        // For example, 10500 finds SERVER_ERROR_CODE, while 404 finds nothing and gives
        // UNKNOWN_CODE.
        CLibraryApiServerCode status = intToTypeSparseArray.get(value);
        if (status == null)
        {
            return UNKNOWN_CODE;
        }
        return status;
    }

    @Override
    public boolean isEqual(ICLibraryApiServiceCode code)
    {
        // Compares only the integers, so an app-defined code with the same value counts as equal;
        // null is never equal.
        return (code != null && value == code.toInt());
    }
}
