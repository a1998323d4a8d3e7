package com.melmeza.clibrary.enums;

/**
 * A result code from the server; the library and each app define their own codes.
 */
public interface ICLibraryApiServiceCode
{
    int toInt();

    boolean isEqual(ICLibraryApiServiceCode code);
}
