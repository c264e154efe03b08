/*
 * Extends StageMethod with a service URL and a session key, each a plain string set and read
 * through bean-style accessors with no validation.
 */
package com.belsalin.youos.model.genericstage;

public class GetMediaStageSessionResponse extends StageMethod {
    private String serviceUrl;
    private String sessionKey;

    public String getServiceUrl() {
        return this.serviceUrl;
    }
    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }
    public String getSessionKey() {
        return this.sessionKey;
    }
    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }
}
