/*
 * Callback type that receives one speech event as a string.
 */
package com.talvenor.narrator.listeners;

public interface OnSpeechEventDetected {
    void onEvent(String event);
}
