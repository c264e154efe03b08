package com.belsalin.youos.model.rest;

/**
 * Login to a stage server: its absolute base URL and the stage session key to send with every call
 * to it.
 */
public class AuthenticateUserWithStageResponse {

    private String serviceUrl;
    private String sessionKey;

    public String getServiceUrl() {
        return serviceUrl;
    }

    public String getSessionKey() {
        return sessionKey;
    }
}
