/*
 * Enum of talk permission modes, each carrying the lowercase string returned by getPermissionType;
 * there is no reverse lookup here.
 */
package com.belsalin.youos.model.types;

public enum TalkPermissionType {
    OPEN("open"), PRIVATE("private"), PASSWORD("password"), LIMITED("limited");

    private String permissionType;

    TalkPermissionType(String value) {
        this.permissionType = value;
    }

    public String getPermissionType() {
        return permissionType;
    }
}
