package com.belsalin.youos.model.rest;

import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.User;

/**
 * Saves the user's personal data (names, gender, birth year).
 */
public class SaveUserRequest extends AbstractApiRequest {

    private User user;

    public SaveUserRequest(Session session, User user) {
        super(session);
        this.user = user;
    }
}
