/*
 * Holds the two flags of the 'You' feed filter; isFiltered is true when either flag is set, and
 * both false means the feed is unfiltered.
 */
package com.belsalin.youos.ui.activity.feed;

public class YouFeedFilter {

    boolean me;
    boolean other;

    public YouFeedFilter(boolean me, boolean other) {
        this.me = me;
        this.other = other;
    }

    public boolean isMe() {
        return me;
    }

    public void setMe(boolean me) {
        this.me = me;
    }

    public boolean isOther() {
        return other;
    }

    public void setOther(boolean other) {
        this.other = other;
    }

    public boolean isFiltered() {
        return me || other;
    }

}
