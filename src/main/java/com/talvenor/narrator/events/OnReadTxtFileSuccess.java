package com.talvenor.narrator.events;

public class OnReadTxtFileSuccess {
    private String content;

    public OnReadTxtFileSuccess(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
