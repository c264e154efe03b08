package com.belsalin.youos.model.rest;

import com.belsalin.youos.model.Session;

/**
 * Adds a phone number to the session's account; the server then sends a verification code to it.
 */
public class UpdateAccountRequest extends AbstractApiRequest {

    private String phoneNumber;
    private String languageCode;

    public UpdateAccountRequest(Session session) {
        super(session);
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }
}
