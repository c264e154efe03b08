package com.belsalin.youos.model;

/**
 * Number of roles subscribed to a stage.
 */
public class UserStage {

    private String stageId;

    private int numSubscribedUsers;

    public String getStageId() {
        return stageId;
    }

    public int getNumSubscribedUsers() {
        return numSubscribedUsers;
    }
}
