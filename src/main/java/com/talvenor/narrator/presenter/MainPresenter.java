/*
 * Actions the view forwards for handling: checking typed text before it is played, shared or
 * saved, showing a file picker that reports back under a request code, and starting text-file
 * reading and audio-file generation.
 */
package com.talvenor.narrator.presenter;

import android.content.Context;
import android.text.Editable;

import com.talvenor.narrator.MainActivity;
import com.talvenor.narrator.application.MyApplication;

public interface MainPresenter {
    void validateAndPlay(Editable text, Context c);
    void validateAndShare(Editable text, Context c);
    void validateAndSave(Editable text, Context c);
    void showFilePicker(MainActivity mainActivity, MyApplication myApplication, int exFilePickerResult);
    void readTxtFile(String path, String fileName);
    void generateAudioFile(String text, String fileName, Context context);
    void generateAudioFileAndShare(String text, String filename, Context context);
}
