/*
 * Each constant maps to a fixed camel-case string; toString and getNotificationType both return
 * it, so string concatenation yields that string rather than the constant name, e.g. FOLLOW_STAGE
 * gives followStage.
 */
package com.belsalin.youos.model.notifications;

/**
 * Type-definitions for all possible push-notifications received from the server.
 */
public enum NotificationType {
    FOLLOW_STAGE("followStage"),
    FOLLOW_ROLE("followRole"),
    TAG_NOTIFICATION("tagNotification"),
    STAGE_INVITATION("stageInvitation"),
    PERSONAL_INVITATION("personalInvitation"),
    STAGE_MESSAGE("stageMessage"),
    STAGE_UPDATED("stageUpdated"),
    STAGE_REACTION("stageReaction"),
    STAGE_ITEM_REACTION("stageItemReaction");

    private String name;
    private NotificationType(String name) {
        this.name = name;
    }
    public String getNotificationType() {
        return name;
    }
    @Override
    public String toString() {
        return name;
    }
}
