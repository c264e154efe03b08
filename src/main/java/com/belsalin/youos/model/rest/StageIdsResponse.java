package com.belsalin.youos.model.rest;

import com.belsalin.youos.model.Stage;

import java.util.List;

/**
 * A list of stages: their ids, and for the created stages of a role also the full stages.
 */
public class StageIdsResponse {

    private List<String> stageIds;
    private List<Stage> stages;

    public List<String> getStageIds() {
        return stageIds;
    }

    public List<Stage> getStages() {
        return stages;
    }
}
