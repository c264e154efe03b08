package com.belsalin.youos.model;

import java.util.List;

/**
 * The interests of a role; the list stays null until it is set.
 */
public class InterestListResponse {

    private List<Interest> interests;

    public List<Interest> getInterests() {
        return interests;
    }
}
