package com.belsalin.youos.model.types;

/**
 * Each constant carries the wire code that byCode maps back to it.
 */
public enum TalkMessageType {
    TEXT("text"),
    IMAGE("image"),
    @Deprecated
    USER_REACTION_ON_STAGE("likeStage"),
    @Deprecated
    USER_REACTION_ON_MESSAGE("likeMessage"),
    @Deprecated
    USER_REACTION_ON_ITEM("likeItem"),
    @Deprecated
    STAGE_UPDATED("stageUpdated");

    private String messageType;

    TalkMessageType(String value) {
        this.messageType = value;
    }

    public String getMessageType() {
        return messageType;
    }

    /**
     * Returns whether or not messages of this {@link TalkMessageType} may be merged with messages of the specified
     * type.
     * @param type the other type that should be compared with this type
     * @return {@code true}, if the types should be merged, otherwise {@code false} will be returned.
     */
    public boolean isMergeableWith(TalkMessageType type) {
        // Text and image merge with each other, and the stage and message reactions merge with
        // each other. USER_REACTION_ON_ITEM and STAGE_UPDATED merge with nothing, not even
        // themselves. The relation is symmetric, so keep both sides in step when adding a type.
        return (this == TEXT && (type == TEXT || type == IMAGE))
                || (this == IMAGE && (type == TEXT || type == IMAGE))
                || ((this == USER_REACTION_ON_STAGE || this == USER_REACTION_ON_MESSAGE)
                    && (type == USER_REACTION_ON_STAGE || type == USER_REACTION_ON_MESSAGE));
    }

    /**
     * Returns the {@link TalkMessageType} with the specified code.
     * @param code the code representing the desired type.
     * @return the type with the given code.
     * @throws IllegalArgumentException if {@code code} does not represent any known type.
     */
    public static TalkMessageType byCode(String code) {
        // Unlike StageType lookup, this match is case-sensitive, and a null code throws
        // NullPointerException from the string switch. The cases must mirror the constructor
        // codes.
        switch (code) {
            case "text":
                return TEXT;
            case "image":
                return IMAGE;
            case "likeStage":
                return USER_REACTION_ON_STAGE;
            case "likeMessage":
                return USER_REACTION_ON_MESSAGE;
            case "likeItem":
                return USER_REACTION_ON_ITEM;
            case "stageUpdated":
                return STAGE_UPDATED;
            default:
                throw new IllegalArgumentException(code + " is not a valid code for TalkMessageType");
        }
    }
}
