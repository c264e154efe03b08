/*
 * Carries unread counts for activity chats, you-feed and new-feed items, the subset of each that
 * is newly unread, a count of unknown-stage notifications, and optionally a SyncNotifications
 * object. The counts are public mutable fields that start at 0 and are set directly after
 * construction; the getters only read them back.
 */
package com.belsalin.youos.model.events;

import com.belsalin.youos.model.SyncNotifications;

public class NotificationReceivedEvent {
    public int numUnreadActivityChats = 0;
    public int numUnreadYouFeedItems = 0;
    public int numUnreadNewFeedItems = 0;
    public int numNewUnreadActivityChats = 0;
    public int numNewUnreadYouFeedItems = 0;
    public int numNewUnreadNewFeedItems = 0;
    public int numUnknownStageNotifications = 0;
    private SyncNotifications syncNotifications;

    /**
     * Leaves syncNotifications null, so getSyncNotifications returns null for events built this
     * way.
     */
    public NotificationReceivedEvent() { }
    public NotificationReceivedEvent(SyncNotifications syncNotifications) {
        this.syncNotifications = syncNotifications;
    }
    public SyncNotifications getSyncNotifications() {
        return syncNotifications;
    }

    public int getNumUnreadActivityChats() {
        return numUnreadActivityChats;
    }
    public int getNumUnreadYouFeedItems() {
        return numUnreadYouFeedItems;
    }
    public int getNumUnreadNewFeedItems() {
        return numUnreadNewFeedItems;
    }
    public int getNumNewUnreadActivityChats() {
        return numNewUnreadActivityChats;
    }
    public int getNumNewUnreadYouFeedItems() {
        return numNewUnreadYouFeedItems;
    }
    public int getNumNewUnreadNewFeedItems() {
        return numNewUnreadNewFeedItems;
    }
    public int getNumUnknownStageNotifications() {
        return numUnknownStageNotifications;
    }
}
