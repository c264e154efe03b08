package com.belsalin.youos.model.rest;

import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.StageDetailContainer;

import java.util.List;

/**
 * The details of one stage and the ids of its child stages.
 */
public class StageDetailsResponse {

    private Stage stage;
    private List<String> childIds;
    private List<StageDetailContainer> childStages;

    public Stage getStage() {
        return stage;
    }

    public List<String> getChildIds() {
        return childIds;
    }

    public List<StageDetailContainer> getChildStages() {
        return childStages;
    }
}
