/*
 * Reports the most recent version string plus two update flags.
 */
package com.belsalin.youos.model.rest;

public class RecentAppVersionResponse {

    private String recentVersion;
    private boolean forceUpdate;
    /**
     * Boxed, unlike forceUpdate, so it can be null, which differs from false; forceUpdate reads
     * false when never set.
     */
    private Boolean updateRecommended;

    public String getRecentVersion() {
        return recentVersion;
    }

    public void setRecentVersion(String recentVersion) {
        this.recentVersion = recentVersion;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public Boolean getUpdateRecommended() {
        return updateRecommended;
    }

    public void setUpdateRecommended(Boolean updateRecommended) {
        this.updateRecommended = updateRecommended;
    }
}
