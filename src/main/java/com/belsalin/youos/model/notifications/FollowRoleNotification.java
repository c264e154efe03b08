/*
 * Notification view exposing the follower and followed role ids of a role follow.
 */
package com.belsalin.youos.model.notifications;

public interface FollowRoleNotification extends INotification {
    String getFollowerRoleId();
    String getFollowedRoleId();
}
