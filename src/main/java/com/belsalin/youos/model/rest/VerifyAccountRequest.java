/*
 * Request carrying an account verification key. It can be built empty, from a session, or from a
 * session key and a device id.
 */
package com.belsalin.youos.model.rest;

import com.belsalin.youos.model.Session;

public class VerifyAccountRequest extends AbstractApiRequest {

    /**
     * The field is protected, so subclasses can read it directly. No constructor sets it; only
     * setVerificationKey does.
     */
    protected String verificationKey;

    public VerifyAccountRequest() {
    }

    public VerifyAccountRequest(Session session) {
        super(session);
    }

    public VerifyAccountRequest(String sessionKey, String deviceId) {
        super(sessionKey, deviceId);
    }

    public String getVerificationKey() {
        return verificationKey;
    }

    public void setVerificationKey(String verificationKey) {
        this.verificationKey = verificationKey;
    }
}
