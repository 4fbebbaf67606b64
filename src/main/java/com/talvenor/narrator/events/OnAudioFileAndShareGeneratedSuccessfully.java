package com.talvenor.narrator.events;

public class OnAudioFileAndShareGeneratedSuccessfully {
    private String filename;

    public OnAudioFileAndShareGeneratedSuccessfully(String filename) {
        this.filename = filename;
    }

    public String getFilename() {
        return filename;
    }
}
