/*
 * Keeps a single OnSpeechEventDetected listener and hands each string given to doEvent on to it.
 */
package com.talvenor.narrator.listeners;

public class SpeechActivityDetected {

    private OnSpeechEventDetected mOnSpeechEventDetected;

    public void setOnEventListener(OnSpeechEventDetected onSpeechEventDetected) {
        // Replaces any earlier listener; null makes doEvent drop events silently.
        mOnSpeechEventDetected = onSpeechEventDetected;
    }

    public void doEvent (String event) {
        if (mOnSpeechEventDetected != null) {
            mOnSpeechEventDetected.onEvent(event);
        }
    }
}
