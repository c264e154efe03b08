/*
 * Notification view giving the stage id and the inviting Role.
 */
package com.belsalin.youos.model.notifications;

import com.belsalin.youos.model.Role;

public interface PersonalInvitationNotification extends INotification {
    String getStageId();
    Role getInvitedBy();
}
