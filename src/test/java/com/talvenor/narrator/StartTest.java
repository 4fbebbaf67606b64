/*
 * Launches the app with Italian saved as the last speech language and checks the main screen. It
 * then draws the window into a PNG and prints the file's path.
 */
package com.talvenor.narrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.speech.tts.TextToSpeech;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app starts: also the start command of the README, which writes the main screen to a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void launcherShowsMainScreenInSavedLanguage() throws Exception {
        // The saved values must be in place before launch.
        Screens.app().getSharedPreferences().edit().putString("lastttslanguage", "it").putString("lastttscountry", "IT").apply();
        MainActivity main = Screens.launch().get();
        TextToSpeech tts = Screens.app().getTts();
        assertNotNull(tts);
        // The init callback is called by hand with SUCCESS, and the checks below expect the saved
        // language to be applied after it.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        assertEquals(Locale.ITALY, shadowOf(tts).getCurrentLanguage());
        assertEquals(Locale.ITALY.getDisplayName(), main.toolbar.getSubtitle());
        assertNotNull(main.et_phrase);
        assertEquals(View.VISIBLE, main.fab_play.getVisibility());
        assertEquals(View.GONE, main.rlProgressBar.getVisibility());

        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream does not create the
        // target folder, so that folder must already exist.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen: " + png.getAbsolutePath());
    }
}
