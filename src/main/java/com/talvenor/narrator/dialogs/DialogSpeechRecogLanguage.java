package com.talvenor.narrator.dialogs;

import android.support.v7.widget.RecyclerView;

import com.talvenor.narrator.adapters.SpeechRecogAdapter;

/**
 * Lists the same locales as DialogLocales; a tap on a row (SpeechRecogAdapter) chooses the
 * language of speech recognition.
 */
public class DialogSpeechRecogLanguage extends DialogLocales {
    @Override
    RecyclerView.Adapter createAdapter() {
        return new SpeechRecogAdapter(getContext(), this);
    }
}
