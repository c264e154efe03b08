/*
 * Stage update view listing the changed fields as strings, plus the sender id, and also serving as
 * both role and stage detail container.
 */
package com.belsalin.youos.model.notifications;

import com.belsalin.youos.model.RoleDetailContainer;
import com.belsalin.youos.model.StageDetailContainer;

import java.util.List;

public interface StageUpdatedNotification extends INotification, RoleDetailContainer, StageDetailContainer {
    @Override
    String getStageId();
    String getSenderId();
    List<String> getFields();
}
