/*
 * Response body carrying a list of subscribed stages and a total count.
 */
package com.belsalin.youos.model.rest;

import com.belsalin.youos.model.SubscribedStage;

import java.util.List;

public class StagesResponse {
    /**
     * There is no setter here, so the count stays null unless something assigns this
     * package-private field directly.
     */
    Long totalCount;
    List<SubscribedStage> stages;

    public List<SubscribedStage> getStages() {
        return stages;
    }

    public void setStages(List<SubscribedStage> stages) {
        this.stages = stages;
    }

    public Long getTotalCount() {
        return totalCount;
    }
}
