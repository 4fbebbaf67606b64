package com.talvenor.narrator.events;

import java.util.Locale;

public class OnSpeechRecogLanguageChanged {
    private Locale locale;

    public OnSpeechRecogLanguageChanged(Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }
}
