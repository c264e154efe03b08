package com.belsalin.youos.model.types;

/**
 * A place proposed while typing a location name: the place id and its text.
 */
public class PlaceSuggestion {

    private String id;

    private String description;

    public PlaceSuggestion(String id, String description) {
        this.id = id;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The suggestion list shows this text and puts it into the text field when it is picked.
     */
    @Override
    public String toString() {
        return description;
    }
}
