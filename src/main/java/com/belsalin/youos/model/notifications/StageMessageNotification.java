/*
 * Stage message view exposing sender, message type, item, text, image URL and a message count, and
 * also usable as a RoleDetailContainer.
 */
package com.belsalin.youos.model.notifications;

import com.belsalin.youos.model.RoleDetailContainer;

public interface StageMessageNotification extends INotification, RoleDetailContainer {
    String getStageId();
    String getSenderId();
    String getMessageType();
    String getItemId();
    String getText();
    String getImageUrl();
    int getNumMessages();
}
