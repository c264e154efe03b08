/*
 * Bundles a list of FeedItems into one feed entry whose read and new state comes from its members.
 * isNew is true if any member is new, isRead only if all are read, and both setters push one value
 * to every member. The list is held by reference, so later changes to it show through.
 */
package com.belsalin.youos.model.notifications;

import com.belsalin.youos.model.FeedItem;

import java.util.List;

public class GroupedNotifications extends FeedItem implements INotification {
    public List<FeedItem> notifications;

    public GroupedNotifications(List<FeedItem> notifications) {
        this.notifications = notifications;
    }

    public List<FeedItem> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<FeedItem> notifications) {
        this.notifications = notifications;
    }

    @Override
    public String getId() {
        // Every instance returns this same constant, for both id and content id, so neither tells
        // one group from another.
        return "grouped-notification";
    }

    @Override
    public String contentId() {
        return "grouped-notification";
    }

    @Override
    public boolean isNew() {
        for (FeedItem item: notifications) {
            if (item.isNew()) return true;
        }
        return false;
    }

    @Override
    public boolean isRead() {
        // An empty list yields true here and false from isNew, since no member breaks either rule.
        for (FeedItem item: notifications) {
            if (!item.isRead()) return false;
        }
        return true;
    }

    public boolean isFollowStageNotification() {
        // Only the first member is checked; an empty list gives false.
        return notifications.size() > 0 ? notifications.get(0) instanceof FollowNotification : false;
    }

    @Override
    public void setIsRead(boolean isRead) {
        for (FeedItem item: notifications) {
            item.setIsRead(isRead);
        }
    }

    @Override
    public void setIsNew(boolean isNew) {
        for (FeedItem item: notifications) {
            item.setIsNew(isNew);
        }
    }
}
