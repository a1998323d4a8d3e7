/*
 * Checked exception that carries an integer status code next to its message; the code defaults to
 * zero and is read through getStatusCode.
 */
package com.melmeza.clibrary.exceptions;

public class ServerErrorCodeException extends Exception {
    private static final long  serialVersionUID = -6221930066307795857L;
    private              int   mStatusCode      = 0;

    public ServerErrorCodeException(String message, int statusCode) {
        super(message);
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
