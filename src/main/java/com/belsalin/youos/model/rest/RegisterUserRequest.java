package com.belsalin.youos.model.rest;

/**
 * Registers a new guest user. It carries no session, only the device language.
 */
public class RegisterUserRequest extends AbstractApiRequest {

    private String languageCode;

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }
}
