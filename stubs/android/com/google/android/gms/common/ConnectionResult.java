// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult (the members
// this app calls): the result of a Play services availability check or connection attempt.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private final int statusCode;

    public ConnectionResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getErrorCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        return statusCode == SUCCESS;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + statusCode + "}";
    }
}
