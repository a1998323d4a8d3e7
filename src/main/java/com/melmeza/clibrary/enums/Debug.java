/*
 * A two-valued flag with the constants Yes and No.
 */
package com.melmeza.clibrary.enums;

public enum Debug
{
    Yes,
    No
}
