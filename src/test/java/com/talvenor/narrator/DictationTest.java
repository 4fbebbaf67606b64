package com.talvenor.narrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DictationTest {
    static Intent dictate(MainActivity main) {
        Screens.tap(main.fab_capture_speech);
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    @Test
    public void dictationInSavedLanguageFillsPhrase() throws Exception {
        Screens.app().getSharedPreferences().edit().putString("lastspeechRecoglanguage", "de").putString("lastspeechRecogcountry", "DE").apply();
        MainActivity main = Screens.launch().get();
        Intent recognize = dictate(main);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognize.getAction());
        assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM, recognize.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));
        assertEquals("de-DE", recognize.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("guten tag", "gute nacht")));
        shadowOf(main).receiveResult(recognize, Activity.RESULT_OK, result);
        assertEquals("guten tag", main.et_phrase.getText().toString());
    }

    @Test
    public void cancelledDictationKeepsPhrase() throws Exception {
        MainActivity main = Screens.launch().get();
        main.et_phrase.setText("Hello");
        shadowOf(main).receiveResult(dictate(main), Activity.RESULT_CANCELED, null);
        assertEquals("Hello", main.et_phrase.getText().toString());
    }

    @Test
    @Config(shadows = Screens.EngineWithLanguages.class)
    public void pickRecognitionLanguageSavesAndTellsIt() throws Exception {
        MainActivity main = Screens.launch().get();
        shadowOf(main).clickMenuItem(R.id.action_speech_recog_language);
        Screens.idle();
        LanguageTest.tapRow((RecyclerView) main.getSupportFragmentManager().findFragmentByTag("DialogSpeechRecogLanguage").getView(), 0);

        LanguageTest.assertSaved(Locale.FRANCE, "lastspeechRecog");
        assertNotEquals(Locale.FRANCE, shadowOf(Screens.app().getTts()).getCurrentLanguage());
        assertEquals(main.getString(R.string.new_speech_recog_language) + ": " + Locale.FRANCE.getDisplayName(), Screens.snackbar(main));
    }
}
