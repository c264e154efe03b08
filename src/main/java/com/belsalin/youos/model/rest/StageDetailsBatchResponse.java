package com.belsalin.youos.model.rest;

import com.belsalin.youos.model.Stage;

import java.util.List;

/**
 * The details of the requested stages, in the order of the requested ids.
 */
public class StageDetailsBatchResponse {

    private List<Stage> stages;

    public List<Stage> getStages() {
        return stages;
    }
}
