/*
 * Enum of stage kinds, each with a lowercase string name, plus a lookup that turns a name back
 * into a constant.
 */
package com.belsalin.youos.model.types;

public enum StageType {
    CONTENT_POST("post"),
    CONTENT_GROUP("group"),
    CONTENT_EVENT("event"),
    CONTENT_PLACE("place"),
    MEDIA("media"),
    GALLERY("gallery"),
    TALK("talk"),
    ONE_ON_ONE("one-on-one"),
    UNKNOWN("unknown");

    private String name;

    StageType(String name) {
        this.name = name;
    }

    public String getStageType() {
        return name;
    }

    /**
     * Scans the constants with a case-insensitive match, so "Gallery" gives GALLERY. Null or
     * unmatched input returns UNKNOWN, as does the input "unknown".
     */
    public static StageType getStageTypeByName(String stageTypeName) {
        for(StageType stageType : StageType.values()) {
            if(stageType.getStageType().equalsIgnoreCase(stageTypeName)) return stageType;
        }
        return UNKNOWN;
    }


}
