package com.belsalin.youos.model.types;

/**
 * Gender of a user, and the gender a limited stage admits. ALL is only used as a stage limit.
 */
public enum Gender {
    MALE("male"),
    FEMALE("female"),
    OTHER("other"),
    ALL("all");

    private String gender;

    Gender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Matches the name case-insensitively. A null or unmatched name yields OTHER and never
     * throws.
     */
    public static Gender byType(String type) {
        for (Gender gender : Gender.values()) {
            if (gender.getGender().equalsIgnoreCase(type)) return gender;
        }
        return OTHER;
    }
}
