/*
 * Setter for generic batch lookups that writes the given Stage into a StageDetailContainer through
 * setStage.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.StageDetailContainer;

final class SetDetailStage implements StageService.SetStageFunction<StageDetailContainer> {
    @Override
    public void apply(StageDetailContainer detailContainer, Stage stage) {
        detailContainer.setStage(stage);
    }
}
