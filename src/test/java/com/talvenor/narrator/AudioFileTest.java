package com.talvenor.narrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AudioFileTest {
    static MainActivity mainWith(String phrase) throws Exception {
        MainActivity main = Screens.launch().get();
        main.et_phrase.setText(phrase);
        // The engine reports each file as written (Robolectric's reports nothing unless told).
        shadowOf(Screens.app().getTts()).simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);
        return main;
    }

    /** Chooses the menu item and, if a file name is asked, answers name. */
    static void writeAs(MainActivity main, int menuItem, String name) {
        shadowOf(main).clickMenuItem(menuItem);
        Screens.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (dialog != null) {
            Screens.find(dialog.getWindow().getDecorView(), EditText.class).setText(name);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.idle();
        }
        assertEquals(View.GONE, main.rlProgressBar.getVisibility());
    }

    static File audioFile(String name) {
        return new File(Environment.getExternalStorageDirectory(), "Narrator/" + name + ".mp3");
    }

    @Test
    public void saveWritesNamedMp3() throws Exception {
        MainActivity main = mainWith("Hello file");
        writeAs(main, R.id.action_save, "greeting");
        assertEquals("Hello file", new String(Files.readAllBytes(audioFile("greeting").toPath()), "UTF-8").trim());
        assertEquals(main.getString(R.string.file_saved), Screens.snackbar(main));
    }

    @Test
    public void shareWritesMp3AndOffersIt() throws Exception {
        MainActivity main = mainWith("Hello share");
        writeAs(main, R.id.action_share, "shared");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/mpeg", send.getType());
        assertEquals(Uri.fromFile(audioFile("shared")), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(audioFile("shared").exists());
    }

    @Test
    public void emptyOrTooLongPhraseWritesNothing() throws Exception {
        String[] phrases = {"", new String(new char[3000]).replace('\0', 'a')};
        int[] messages = {R.string.type_a_phrase, R.string.sorry_phrase_too_long};
        for (int i = 0; i < phrases.length; i++) {
            MainActivity main = mainWith(phrases[i]);
            writeAs(main, i == 0 ? R.id.action_save : R.id.action_share, "none");
            assertEquals(main.getString(messages[i]), Screens.snackbar(main));
            assertNull(ShadowDialog.getLatestDialog());
        }
        assertFalse(audioFile("none").exists());
    }

    @Test
    public void failedSynthesisEndsWithMessage() throws Exception {
        MainActivity main = mainWith("Hello");
        writeAs(main, R.id.action_save, "no/such/folder");
        assertEquals(main.getString(R.string.file_not_saved), Screens.snackbar(main));
        writeAs(main, R.id.action_share, "no/such/folder");
        assertEquals(main.getString(R.string.file_not_saved), Screens.snackbar(main));
        // The engine takes the request, then fails while writing the file.
        shadowOf(Screens.app().getTts()).simulateSynthesizeToFileResult(TextToSpeech.ERROR_SYNTHESIS);
        writeAs(main, R.id.action_save, "late");
        assertEquals(main.getString(R.string.file_not_saved), Screens.snackbar(main));
        writeAs(main, R.id.action_share, "late");
        assertEquals(main.getString(R.string.file_not_saved), Screens.snackbar(main));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
