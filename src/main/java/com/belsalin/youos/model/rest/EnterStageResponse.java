/*
 * Holds a stage url and a timestamp; the timestamp is a long and reads 0 until set.
 */
package com.belsalin.youos.model.rest;

public class EnterStageResponse {

    private String stageUrl;
    private long timestamp;

    public String getStageUrl() {
        return stageUrl;
    }

    public void setStageUrl(String stageUrl) {
        this.stageUrl = stageUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
