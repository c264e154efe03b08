/*
 * Maps stage-user status strings to enum values and falls back to STATUS_UNKNOWN.
 */
package com.belsalin.youos.ui.stages.generic;

public enum StageUserStatus {
    STATUS_BANNED("banned"),
    STATUS_PERMITTED("permitted"),
    STATUS_UNKNOWN("unknown");

    private String name;

    StageUserStatus(String s) {
        name = s;
    }

    public String getStatus() {
        return this.name;
    }

    public static StageUserStatus getStatusByName(String name) {
        for (StageUserStatus v : values()) {
            // The match ignores case, so "BANNED" gives STATUS_BANNED. A null or unlisted name
            // matches nothing and returns STATUS_UNKNOWN.
            if (v.getStatus().equalsIgnoreCase(name))
                return v;
        }
        return STATUS_UNKNOWN;
    }
}
