package com.belsalin.youos.model.rest;

import com.belsalin.youos.model.Session;

/**
 * Base of every request body: the session key and device id that the server checks on each call.
 * Gson writes these inherited fields along with the subclass fields and leaves them out when null.
 */
public abstract class AbstractApiRequest {

    protected String sessionKey;
    protected String deviceId;

    public AbstractApiRequest() {
    }

    public AbstractApiRequest(Session session) {
        this(session.getSessionKey(), session.getDeviceId());
    }

    public AbstractApiRequest(String sessionKey, String deviceId) {
        this.sessionKey = sessionKey;
        this.deviceId = deviceId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
