/*
 * Response to a subscribe call with two separate id lists, ids and unsubscribedIds. Each list is
 * returned as stored and is null until it is set.
 */
package com.belsalin.youos.model.rest;

import java.util.List;

public class SubscribeUserToStageResponse {

    private List<String> ids;
    private List<String> unsubscribedIds;

    public List<String> getIds() {
        return ids;
    }

    public List<String> getUnsubscribedIds() {
        return unsubscribedIds;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public void setUnsubscribedIds(List<String> unsubscribedIds) {
        this.unsubscribedIds = unsubscribedIds;
    }
}
