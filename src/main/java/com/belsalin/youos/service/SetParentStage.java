/*
 * Setter that writes the given Stage into the parent-stage slot of a ParentStageDetailContainer,
 * not its own stage slot.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.ParentStageDetailContainer;
import com.belsalin.youos.model.Stage;

final class SetParentStage implements StageService.SetStageFunction<ParentStageDetailContainer> {
    @Override
    public void apply(ParentStageDetailContainer detailContainer, Stage stage) {
        detailContainer.setParentStage(stage);
    }
}
