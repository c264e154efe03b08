/*
 * Enum of user kinds with lowercase string names and a lookup from name to constant.
 */
package com.belsalin.youos.model.types;

public enum UserType {
    GUEST("guest"),
    DEFAULT("default"),
    ADMINISTRATOR("administrator");

    private String type;

    UserType(String name) {
        this.type = name;
    }

    public String getUserType() {
        return type;
    }

    /**
     * Case-insensitive scan that falls back to DEFAULT instead of failing, so "GUEST" gives GUEST,
     * while "admin" or null gives DEFAULT.
     */
    public static UserType getStageTypeByName(String stageTypeName) {
        for(UserType stageType : UserType.values()) {
            if(stageType.getUserType().equalsIgnoreCase(stageTypeName)) return stageType;
        }
        return DEFAULT;
    }


}
