package com.belsalin.youos.model.events;

/**
 * Posted when the user has entered a stage.
 */
public class StageEnteredEvent {
    private String stageId;

    public StageEnteredEvent(String stageId) {
        this.stageId = stageId;
    }

    public String getStageId() {
        return stageId;
    }
}
