/*
 * Work the presenter hands off: loading a text file and turning text into audio files.
 */
package com.talvenor.narrator.model;

import android.content.Context;

public interface MainModel {
    void readTxtFile(String path, String fileName);
    void generateAudioFile(String text, String fileName, Context context);
    void generateAudioFileAndShare(String text, String filename, Context context);
}
