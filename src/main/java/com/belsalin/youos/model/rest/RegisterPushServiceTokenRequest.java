package com.belsalin.youos.model.rest;

/**
 * Registers the push token of this device for the session.
 */
public class RegisterPushServiceTokenRequest extends AbstractApiRequest {

    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
