package com.belsalin.youos.ui.activity.feed;

/**
 * Filter flags for the New tab: personal requests or interest notifications. The fragment sets at
 * most one of them, and isFiltered is true when either is set.
 */
public class NewFeedFilter {

    boolean requests;
    boolean notification;

    public NewFeedFilter(boolean requests, boolean notification) {
        this.requests = requests;
        this.notification = notification;
    }

    public boolean isRequests() {
        return requests;
    }

    public boolean isNotification() {
        return notification;
    }

    public boolean isFiltered() {
        return requests || notification;
    }

}
