package com.talvenor.narrator.events;

import java.util.Locale;

public class OnLanguageChanged {
    private Locale locale;

    public OnLanguageChanged(Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }
}
