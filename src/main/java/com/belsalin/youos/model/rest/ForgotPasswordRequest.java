package com.belsalin.youos.model.rest;

/**
 * Asks the server to send a login code to the email address or phone number, in the given
 * language. It carries no session.
 */
public class ForgotPasswordRequest extends AbstractApiRequest {

    private String email;
    private String phone;
    private String languageCode;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }
}
