/*
 * Sits between MainView and a MainModelImpl that it creates itself. It validates text from the
 * view, drives the view's progress indicator, snackbars and dialogs, and forwards accepted work to
 * the model. Validation stops at the first failing check and shows one snackbar. The share and
 * save paths only open a dialog; file work starts later through generateAudioFile or
 * generateAudioFileAndShare. Model results return as EventBus events, which this class does not
 * receive.
 */
package com.talvenor.narrator.presenter;

import android.content.Context;
import android.text.Editable;
import android.util.Log;

import com.talvenor.narrator.MainActivity;
import com.talvenor.narrator.R;
import com.talvenor.narrator.application.MyApplication;
import com.talvenor.narrator.model.MainModel;
import com.talvenor.narrator.model.MainModelImpl;
import com.talvenor.narrator.view.MainView;

import ru.bartwell.exfilepicker.ExFilePicker;

public class MainPresenterImpl implements MainPresenter{

    private static final String TAG = "MainPresenterImpl";
    /**
     * Longest text accepted for saving or sharing: 2999 chars pass and 3000 get the too-long
     * snackbar. Playback does not check it.
     */
    private static final int MAX_TEXT_LEN = 2999;
    private MainView mainView;
    private MainModel mainModel;

    public MainPresenterImpl(MainView mainView) {
        Log.i(TAG, "MainPresenterImpl: ");
        this.mainView = mainView;
        this.mainModel = new MainModelImpl();
    }

    @Override
    public void validateAndPlay(Editable text, Context c) {
        Log.i(TAG, "validateAndPlay: ");
        try {
            // Only empty text is rejected here; there is no length or is-speaking check before
            // speak.
            if (text.toString().length() == 0) {
                mainView.showSnackbar(c.getString(R.string.type_a_phrase), 1500);
            } else {
                mainView.hideSoftKeyboard();
                mainView.speak(text.toString());
            }
        } catch (Exception e){
            // Any exception, such as a null text, is only logged, so the user sees nothing.
            Log.e(TAG, "validateAndPlay: " + e.getMessage());
        }
    }

    @Override
    public void validateAndShare(Editable text, Context c) {
        Log.i(TAG, "validateAndShare: ");
        try {
            // Progress is switched on first, and each branch below switches it off again before
            // showing its message or dialog.
            mainView.showProgress(true);

            MyApplication mApplication = ((MyApplication)c.getApplicationContext());

            // Checks run in order: engine speaking, then empty, then too long. A speaking engine
            // is reported even when the text is also empty.
            if (mApplication.getTts().isSpeaking()){
                mainView.showSnackbar(c.getString(R.string.stop_speaking_first), 1500);
                mainView.showProgress(false);
            } else if (text.toString().length() == 0) {
                mainView.showSnackbar(c.getString(R.string.type_a_phrase), 1500);
                mainView.showProgress(false);
            } else if (text.toString().length() > MAX_TEXT_LEN) {
                mainView.showSnackbar(c.getString(R.string.sorry_phrase_too_long), 1500);
                mainView.showProgress(false);
            } else {
                mainView.hideSoftKeyboard();
                mainView.showProgress(false);
                // No file is made here; this only opens the dialog.
                mainView.showDialogSaveAndShareFile();
            }
        } catch (Exception e){
            Log.e(TAG, "validateAndShare: " + e.getMessage());
        }
    }

    @Override
    public void validateAndSave(Editable text, Context c) {
        // Same checks in the same order as validateAndShare; only the dialog opened on success
        // differs.
        Log.i(TAG, "validateAndSave: ");
        try{
            mainView.showProgress(true);

            MyApplication mApplication = ((MyApplication)c.getApplicationContext());

            if (mApplication.getTts().isSpeaking()){
                mainView.showSnackbar(c.getString(R.string.stop_speaking_first), 1500);
                mainView.showProgress(false);
            } else if (text.toString().length() == 0) {
                mainView.showSnackbar(c.getString(R.string.type_a_phrase), 1500);
                mainView.showProgress(false);
            } else if (text.toString().length() > MAX_TEXT_LEN) {
                mainView.showSnackbar(c.getString(R.string.sorry_phrase_too_long), 1500);
                mainView.showProgress(false);
            } else {
                mainView.hideSoftKeyboard();
                mainView.showProgress(false);
                mainView.showDialogSaveFile();
            }
        } catch (Exception e){
            Log.e(TAG, "validateAndSave: " + e.getMessage());
        }
    }

    @Override
    public void showFilePicker(MainActivity mainActivity, MyApplication mApp, int exFilePickerResult) {
        ExFilePicker exFilePicker = new ExFilePicker();

        // Set to return a single item, list only files with the txt extension, and allow new
        // folders and a quit button.
        exFilePicker.setCanChooseOnlyOneItem(true);
        exFilePicker.setNewFolderButtonDisabled(false);
        exFilePicker.setQuitButtonEnabled(true);
        exFilePicker.setShowOnlyExtensions("txt");
        exFilePicker.setUseFirstItemAsUpEnabled(true);
        String lastDirectory = null;

        Log.i(TAG, "before read content");

        Context appContext = mApp.getApplicationContext();

        if (appContext == null){
            Log.i(TAG, "context = null");
        }

        Log.i(TAG, "before read sharedPreferences");
        // The key is the current_folder string resource. If nothing is stored, null leaves the
        // picker's start directory unset.
        lastDirectory = mApp.getSharedPreferences().getString(appContext.getString(R.string.current_folder), null);


        Log.i(TAG, "before if");

        if (lastDirectory != null)
            exFilePicker.setStartDirectory(lastDirectory);

        // The chosen file is returned to mainActivity tagged with exFilePickerResult.
        exFilePicker.start(mainActivity, exFilePickerResult);
    }

    @Override
    public void readTxtFile(String path, String fileName) {
        // Progress goes on before the model call returns; the model reports the outcome later,
        // only as an EventBus event.
        mainView.showProgress(true);
        mainModel.readTxtFile(path, fileName);
    }

    @Override
    public void generateAudioFile(String text, String fileName, Context context) {
        mainView.showProgress(true);
        // The model returns at once, while the synthesis runs in the background.
        mainModel.generateAudioFile(text, fileName, context);
    }

    @Override
    public void generateAudioFileAndShare(String text, String filename, Context context) {
        mainView.showProgress(true);
        // Same as generateAudioFile, but the model posts the share variants of the events.
        mainModel.generateAudioFileAndShare(text, filename, context);
    }
}
