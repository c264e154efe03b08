/*
 * Carries a fragment name as a plain string, stored and returned unchanged.
 */
package com.belsalin.youos.model.events;

public class RefreshFragmentEvent {
    private String fragmentName;

    public RefreshFragmentEvent(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    public String getFragmentName() {
        return fragmentName;
    }
}
