/*
 * Reaction to a stage as a whole: stage id, sender id and reaction.
 */
package com.belsalin.youos.model.notifications;

public interface StageReactionNotification extends INotification {
    String getStageId();
    String getSenderId();
    String getReaction();
}
