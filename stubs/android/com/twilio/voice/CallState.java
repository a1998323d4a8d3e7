// Stand-in for the Twilio Voice Android SDK 2.x (com.twilio.voice.CallState): the states of a call.
package com.twilio.voice;

public enum CallState {
    CONNECTING,
    CONNECTED,
    DISCONNECTED
}
