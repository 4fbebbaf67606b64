package com.talvenor.narrator.application;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Holds the one TextToSpeech of the app. Once the engine is ready it speaks the language saved
 * under lastttslanguage / lastttscountry, or the device's language while none is saved.
 */
public class MyApplication extends Application implements TextToSpeech.OnInitListener {
    private TextToSpeech tts;

    @Override
    public void onCreate() {
        super.onCreate();
        tts = new TextToSpeech(this, this);
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            tts.setLanguage(getTtsLanguage());
        }
    }

    /**
     * The language saved under lastttslanguage / lastttscountry, or the device's while none is saved.
     */
    public Locale getTtsLanguage() {
        return new Locale(getSharedPreferences().getString("lastttslanguage", Locale.getDefault().getLanguage()),
                getSharedPreferences().getString("lastttscountry", Locale.getDefault().getCountry()));
    }

    public TextToSpeech getTts() {
        return tts;
    }

    public void stopTts() {
        tts.stop();
    }

    public SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }
}
