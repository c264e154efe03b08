/*
 * Groups notifications into three typed lists, for stages, tags and follows, so callers read each
 * kind from its own getter instead of sorting a mixed list. Each list is independent and stays
 * null until its setter runs, so a response carrying only one kind leaves the other two null.
 */
package com.belsalin.youos.model.rest;

import com.belsalin.youos.model.notifications.FollowNotification;
import com.belsalin.youos.model.notifications.StageNotification;
import com.belsalin.youos.model.notifications.TagNotification;

import java.util.List;

public class NotificationsResponse {

    private List<StageNotification> stageNotifications;

    private List<TagNotification> tagNotifications;

    private List<FollowNotification> followNotifications;

    public List<StageNotification> getStageNotifications() {
        return stageNotifications;
    }

    public void setStageNotifications(List<StageNotification> stageNotifications) {
        this.stageNotifications = stageNotifications;
    }

    public List<TagNotification> getTagNotifications() {
        return tagNotifications;
    }

    public void setTagNotifications(List<TagNotification> tagNotifications) {
        this.tagNotifications = tagNotifications;
    }

    public List<FollowNotification> getFollowNotifications() {
        return followNotifications;
    }

    public void setFollowNotifications(List<FollowNotification> followNotifications) {
        this.followNotifications = followNotifications;
    }
}
