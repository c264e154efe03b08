package com.belsalin.youos.model.rest;

import com.belsalin.youos.model.Session;

import java.util.List;

/**
 * Adds the given tags to the interests of the session's role.
 */
public class AddInterestsRequest extends AbstractApiRequest {

    private List<String> interests;

    public AddInterestsRequest(Session session, List<String> interests) {
        super(session);
        this.interests = interests;
    }

    public List<String> getInterests() {
        return interests;
    }
}
