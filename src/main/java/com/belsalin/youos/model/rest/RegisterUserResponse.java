/*
 * Returns a user id and a verification key; the fields are protected, so subclasses and this
 * package can read them directly.
 */
package com.belsalin.youos.model.rest;

public class RegisterUserResponse {

    protected String userId;
    protected String verificationKey;

    public String getVerificationKey() {
        return verificationKey;
    }

    public void setVerificationKey(String verificationKey) {
        this.verificationKey = verificationKey;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
