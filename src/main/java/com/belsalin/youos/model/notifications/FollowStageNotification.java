/*
 * Notification view exposing who followed which stage and that stage's parent stage id.
 */
package com.belsalin.youos.model.notifications;

public interface FollowStageNotification extends INotification {
    String getFollowerRoleId();
    String getFollowedStageId();
    String getParentStageId();
}
