// Stand-in for the Twilio Voice Android SDK 2.x (com.twilio.voice.CallException): why a call failed.
package com.twilio.voice;

public class CallException extends Exception {
    public CallException(String message) {
        super(message);
    }
}
