/*
 * Drives the main screen through its views and checks the results on the app's shared speech
 * engine, read through Robolectric's TextToSpeech shadow. The tests cover speaking with the chosen
 * speed and volume, the play and stop buttons swapping while speech runs, an empty phrase,
 * clearing by long press, editing the phrase in SecondActivity and sending it back, and ad banners
 * when no ad loads. Several taps go through Screens.tap, so the main loop runs before the checks.
 */
package com.talvenor.narrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void playSpeaksWithSpeedAndVolumeAndShowsStopWhileSpeaking() throws Exception {
        MainActivity main = Screens.launch().get();
        main.et_phrase.setText("Hello there");
        main.seekBarSpeechSpeed.setProgress(19);
        main.seekBarVolume.setProgress(5);
        main.fab_play.performClick();

        TextToSpeech tts = Screens.app().getTts();
        assertEquals("Hello there", shadowOf(tts).getLastSpokenText());
        assertEquals(0.5f, ShadowTextToSpeech.getLastParams().getFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME), 0f);
        // The framework stores the speech rate in hundredths under "rate", so 200 is the rate 2.0
        // expected for progress 19. The bundle is read by reflection from the engine's mParams
        // field.
        assertEquals(200, ReflectionHelpers.<Bundle>getField(tts, "mParams").getInt("rate"));
        // Running one queued task at a time catches the moment stop is shown. A full idle would
        // also run the end of speech and leave only the final state to check.
        while (main.fab_stop.getVisibility() != View.VISIBLE)
            shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(View.GONE, main.fab_play.getVisibility());
        // Draining the loop lets the utterance finish, which swaps the buttons back.
        Screens.idle();
        assertEquals(View.VISIBLE, main.fab_play.getVisibility());
        assertEquals(View.GONE, main.fab_stop.getVisibility());
    }

    @Test
    public void emptyPhraseIsNotSpoken() throws Exception {
        MainActivity main = Screens.launch().get();
        Screens.tap(main.fab_play);
        assertNull(shadowOf(Screens.app().getTts()).getLastSpokenText());
        assertEquals(main.getString(R.string.type_a_phrase), Screens.snackbar(main));
    }

    @Test
    public void stopStopsSpeechAndShowsPlay() throws Exception {
        MainActivity main = Screens.launch().get();
        // Nothing is speaking here, so the screen is put into its speaking state directly before
        // stop is tapped.
        main.showButtonStop();
        Screens.tap(main.fab_stop);
        assertTrue(shadowOf(Screens.app().getTts()).isStopped());
        assertEquals(View.VISIBLE, main.fab_play.getVisibility());
        assertEquals(View.GONE, main.fab_stop.getVisibility());
    }

    @Test
    public void longPressClearsPhrase() throws Exception {
        MainActivity main = Screens.launch().get();
        main.et_phrase.setText("Hello");
        assertTrue(main.et_phrase.performLongClick());
        assertEquals("", main.et_phrase.getText().toString());
    }

    @Test
    public void tapEditsPhraseFullScreenAndBringsItBack() throws Exception {
        // The controller is kept so that the intent SecondActivity sends back can be delivered to
        // this same activity with newIntent.
        ActivityController<? extends MainActivity> controller = Screens.launch();
        MainActivity main = controller.get();
        main.et_phrase.setText("Hello");
        Screens.tap(main.et_phrase);
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), edit.getComponent().getClassName());

        SecondActivity second = Robolectric.buildActivity(SecondActivity.class, edit).setup().get();
        assertEquals("Hello", second.et_phrase.getText().toString());
        second.et_phrase.setText("Hello again");
        Screens.tap(second.fab_done);
        assertTrue(second.isFinishing());
        Intent back = shadowOf(second).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        controller.newIntent(back);
        assertEquals("Hello again", main.et_phrase.getText().toString());

        // A fresh edit screen built from the same intent is left with back instead of done. It
        // must hand back the unchanged phrase in the phrase extra.
        second = Robolectric.buildActivity(SecondActivity.class, edit).setup().get();
        second.onBackPressed();
        assertEquals("Hello", shadowOf(second).getNextStartedActivity().getStringExtra("phrase"));
    }

    @Test
    public void adBannersStayHiddenWithoutAnAd() throws Exception {
        MainActivity main = Screens.launch().get();
        SecondActivity second = Robolectric.buildActivity(SecondActivity.class).setup().get();
        // The AdView in this build answers every load with a no-fill failure, so after the loop
        // runs both banners must still be hidden.
        Screens.idle();
        assertEquals(View.GONE, main.adView.getVisibility());
        assertEquals(View.GONE, second.adView.getVisibility());
    }
}
