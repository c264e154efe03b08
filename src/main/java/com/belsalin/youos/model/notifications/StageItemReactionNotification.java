/*
 * Reaction to one stage item: stage, sender and item ids plus the reaction string.
 */
package com.belsalin.youos.model.notifications;

public interface StageItemReactionNotification extends INotification {
    String getStageId();
    String getSenderId();
    String getItemId();
    String getReaction();
}
