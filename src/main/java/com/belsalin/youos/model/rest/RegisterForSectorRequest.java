/*
 * Carries a listener group id and a position; with no constructor declared it relies on the
 * default one and gets both values through setters.
 */
package com.belsalin.youos.model.rest;

import com.belsalin.youos.model.Position;

public class RegisterForSectorRequest extends AbstractApiRequest {

    private String listenerGroupId;

    private Position position;

    public String getListenerGroupId() {
        return listenerGroupId;
    }

    public void setListenerGroupId(String listenerGroupId) {
        this.listenerGroupId = listenerGroupId;
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }
}
