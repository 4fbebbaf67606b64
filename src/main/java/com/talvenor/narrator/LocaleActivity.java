/*
 * Shows a vertical list of text-to-speech locales that the user can pick from. onCreate inflates
 * the layout, binds the RecyclerView through ButterKnife and gives it a LocaleAdapter, which
 * builds its own locale list from the engine held by the application object. Each time the screen
 * returns to the foreground, onResume separately rebuilds this activity's own mLocales from the
 * same engine.
 */
package com.talvenor.narrator;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvenor.narrator.adapters.LocaleAdapter;
import com.talvenor.narrator.application.MyApplication;
import com.talvenor.narrator.dialogs.DialogLocales;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

public class LocaleActivity extends AppCompatActivity {
    private MyApplication myApplication;
    private ArrayList<Locale> mLocales= new ArrayList<>();
    private LinearLayoutManager layoutManager;
    @BindView(R.id.rv_locales) RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locale);
        ButterKnife.bind(this);
        // The cast requires the application object to be a MyApplication, otherwise it throws
        // ClassCastException.
        myApplication = (MyApplication) getApplicationContext();
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new LocaleAdapter(this, new DialogLocales()));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first so that repeated resumes do not append duplicate locales.
        mLocales.clear();
        Set<Locale> locales= myApplication.getTts().getAvailableLanguages();
        for(Locale locale: locales) {
            // A locale is kept only when isLanguageAvailable returns one of the three non-negative
            // availability codes (0, 1 or 2). Negative results, such as missing data or not
            // supported, drop it.
            if(myApplication.getTts().isLanguageAvailable(locale)== TextToSpeech.LANG_AVAILABLE || myApplication.getTts().isLanguageAvailable(locale)== TextToSpeech.LANG_COUNTRY_AVAILABLE || myApplication.getTts().isLanguageAvailable(locale)== TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) {
                mLocales.add(locale);
            }
        }
    }
}
