/*
 * Setter that stores a looked-up Stage on a StageDetailContainer; its body is identical to
 * SetDetailStage.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.StageDetailContainer;

final class SetBatchDetailStage implements StageService.SetStageFunction<StageDetailContainer> {
    @Override
    public void apply(StageDetailContainer detailContainer, Stage stage) {
        detailContainer.setStage(stage);
    }
}
