package com.mivifen.qualetra_android.ui;

/**
 * One title/body row of an event summary section.
 */
public class EventSummaryDetail {
    private final String title;
    private final String body;

    public EventSummaryDetail(String title, String body) {
        this.title = title;
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
