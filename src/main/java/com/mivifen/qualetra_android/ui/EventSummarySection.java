/*
 * A titled group of title-and-body detail pairs for a summary list; addDetail appends to a list
 * that the constructor creates empty, and EventSummarySectionAdapter renders the details in order.
 */
package com.mivifen.qualetra_android.ui;

import java.util.ArrayList;
import java.util.List;

public class EventSummarySection {

    private String title;
    private List<EventSummaryDetail> details;

    public EventSummarySection(String title){
        this.title = title;
        this.details = new ArrayList<EventSummaryDetail>();
    }

    public void addDetail(String title, String body) {
        details.add(new EventSummaryDetail(title, body));
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the live list, so changes made through it change this section.
     */
    public List<EventSummaryDetail> getDetails() {
        return details;
    }

    public void setDetails(List<EventSummaryDetail> details) {
        this.details = details;
    }
}
