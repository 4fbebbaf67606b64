/*
 * Checks opening a text file into the phrase through the file picker, whose result the test
 * answers itself. A 1500-character file fills the phrase, and its folder becomes the picker's next
 * start directory. A missing file, or one of 1501 characters, leaves the phrase as it was and
 * shows a message.
 */
package com.talvenor.narrator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import ru.bartwell.exfilepicker.ExFilePicker;
import ru.bartwell.exfilepicker.data.ExFilePickerResult;
import ru.bartwell.exfilepicker.ui.activity.ExFilePickerActivity;

@RunWith(RobolectricTestRunner.class)
public class OpenFileTest {
    /** Opens the picker from the menu and picks fileName in folder. */
    static Intent open(MainActivity main, File folder, String fileName) {
        shadowOf(main).clickMenuItem(R.id.action_open_file);
        // The picker is never run. Its launch intent is captured so a result can be answered to
        // it.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        Intent result = new Intent().putExtra(ExFilePicker.EXTRA_RESULT, new ExFilePickerResult(folder.getPath(), Collections.singletonList(fileName)));
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, result);
        // The idle lets anything the read posts to the main loop reach the screen before the
        // caller checks it.
        Screens.idle();
        return picker.intent;
    }

    static File write(File folder, String name, int length) throws Exception {
        folder.mkdirs();
        try (FileWriter out = new FileWriter(new File(folder, name))) {
            // A fresh char array is all '\0', so the replace yields length copies of 'a'. A length
            // of 3 gives "aaa".
            out.write(new String(new char[length]).replace('\0', 'a'));
        }
        // The folder is returned rather than the file, because open takes a folder and a file
        // name.
        return folder;
    }

    @Test
    public void pickedTxtFileFillsPhraseAndNextPickerStartsInItsFolder() throws Exception {
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Screens.launch().get();
        File folder = write(new File(main.getFilesDir(), "texts"), "story.txt", 1500);
        Intent picker = open(main, folder, "story.txt");
        // Setting up the picker from the captured intent checks that the intent main built can
        // start it.
        Robolectric.buildActivity(ExFilePickerActivity.class, picker).setup();

        assertEquals(1500, main.et_phrase.getText().length());
        assertEquals(View.GONE, main.rlProgressBar.getVisibility());
        assertEquals(folder.getPath(), Screens.app().getSharedPreferences().getString(main.getString(R.string.current_folder), null));
        shadowOf(main).clickMenuItem(R.id.action_open_file);
        // Reopening the picker must start where the last file was picked, through the
        // START_DIRECTORY extra.
        assertEquals(folder.getPath(), shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra("START_DIRECTORY"));
    }

    @Test
    public void missingOrTooLongFileEndsWithMessage() throws Exception {
        MainActivity main = Screens.launch().get();
        // 1501 characters is one more than the length the first test loads in full.
        File folder = write(main.getFilesDir(), "long.txt", 1501);
        for (String name : new String[] {"missing.txt", "long.txt"}) {
            main.et_phrase.setText("Hello");
            open(main, folder, name);
            assertEquals("Hello", main.et_phrase.getText().toString());
            assertEquals(View.GONE, main.rlProgressBar.getVisibility());
            assertEquals(main.getString(R.string.read_txt_fail), Screens.snackbar(main));
        }
    }
}
