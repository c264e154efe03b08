package com.belsalin.youos.model.events;

/**
 * Issued if one (or multiple) count(s) shown as badge on any of the bottom navigation tabs was changed.
 */
public class TabBadgeCountChangedEvent {
    /**
     * Each field is a change to a badge count, not a new total.
     */
    public int deltaNumUnreadActivityChats = 0;
    public int deltaNumUnreadYouFeedItems = 0;
    public int deltaNumUnreadNewFeedItems = 0;

    public TabBadgeCountChangedEvent(int deltaNumUnreadActivityChats, int deltaNumUnreadYouFeedItems, int deltaNumUnreadNewFeedItems) {
        this.deltaNumUnreadActivityChats = deltaNumUnreadActivityChats;
        this.deltaNumUnreadYouFeedItems = deltaNumUnreadYouFeedItems;
        this.deltaNumUnreadNewFeedItems = deltaNumUnreadNewFeedItems;
    }

    /**
     * False only when all three deltas are zero. For example, (0, -1, 0) counts as a change.
     */
    public boolean hasChanges() {
        return deltaNumUnreadActivityChats != 0 || deltaNumUnreadYouFeedItems != 0 || deltaNumUnreadNewFeedItems != 0;
    }
}
