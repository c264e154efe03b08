/*
 * Stage invitation view adding sender id and reason, while its stage id also serves the
 * StageDetailContainer contract.
 */
package com.belsalin.youos.model.notifications;

import com.belsalin.youos.model.StageDetailContainer;

public interface StageInvitationNotification extends INotification, StageDetailContainer {
    @Override
    String getStageId();
    String getSenderId();
    String getReason();
}
