package com.talvenor.narrator.events;

public class OnAudioFileAndShareGeneratedCancelled {
}
