package com.talvenor.narrator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvenor.narrator.application.MyApplication;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * Starts the app as its launcher does and reads what the user would see.
 */
final class Screens {
    static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the launcher activity that the manifest names. Background tasks run at once; their
     * results still come through the main loop.
     */
    static ActivityController<? extends MainActivity> launch() throws ClassNotFoundException {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends MainActivity> activity = Class.forName(launcher.getComponent().getClassName()).asSubclass(MainActivity.class);
        return Robolectric.buildActivity(activity, launcher).setup();
    }

    /** A tap, then the main loop runs (ButterKnife's click listener ignores taps until it does). */
    static void tap(View view) {
        view.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root))
            return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The text of the snackbar shown on the activity, or null. */
    static String snackbar(android.app.Activity activity) {
        idle();
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The device's engine: it reports these languages; only the first two have voices. */
    @Implements(TextToSpeech.class)
    public static class EngineWithLanguages extends ShadowTextToSpeech {
        static final Locale[] LANGUAGES = {Locale.FRANCE, Locale.GERMANY, Locale.JAPAN};

        @Implementation
        protected Set<Locale> getAvailableLanguages() {
            ShadowTextToSpeech.addLanguageAvailability(LANGUAGES[0]);
            ShadowTextToSpeech.addLanguageAvailability(LANGUAGES[1]);
            Set<Locale> languages = new LinkedHashSet<>();
            for (Locale language : LANGUAGES)
                languages.add(language);
            return languages;
        }
    }
}
