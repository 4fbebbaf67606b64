/*
 * Declares the screen actions an implementer must provide: hiding the keyboard, save dialogs, play
 * and stop buttons, progress, snackbars, language info and speech.
 */
package com.talvenor.narrator.view;

import java.util.Locale;

public interface MainView {
    void hideSoftKeyboard();

    void showDialogSaveFile();

    void showDialogSaveAndShareFile();

    void showButtonPlay();

    void showButtonStop();

    /**
     * One method both shows and hides progress, chosen by the flag.
     */
    void showProgress(boolean show);

    void showSnackbar(String s, int length);

    void updateLanguageInfo(Locale locale);

    void speak(String text);
}
