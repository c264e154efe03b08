/*
 * Asks for details of several stages at once, with flags for scoring and for including the last
 * notification.
 */
package com.belsalin.youos.model.rest;

import java.util.Collection;

public class StageDetailsBatchRequest extends AbstractApiRequest {

    private Collection<String> stageIds;
    private boolean score;
    private boolean withLastNotification;

    public StageDetailsBatchRequest(String sessionKey, String deviceId, Collection<String> stageIds, boolean score) {
        super(sessionKey, deviceId);
        // Keeps the caller's collection itself, so later changes to it are seen here.
        this.stageIds = stageIds;
        this.score = score;
        // Always starts false; setWithLastNotification must be called after construction to turn
        // it on.
        this.withLastNotification = false;
    }

    public Collection<String> getStageIds() {
        return stageIds;
    }

    public void setStageIds(Collection<String> stageIds) {
        this.stageIds = stageIds;
    }

    public boolean isScore() {
        return score;
    }

    public void setScore(boolean score) {
        this.score = score;
    }

    public boolean isWithLastNotification() {
        return withLastNotification;
    }

    public void setWithLastNotification(boolean withLastNotification) {
        this.withLastNotification = withLastNotification;
    }
}
