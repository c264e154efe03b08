package com.belsalin.youos.model.genericstage;

/**
 * Data class containing the extra fields for a stage lifecycle method.
 */
public class StageLoadedRequest extends StageMethod {
    /**
     * Package-private, so classes in this package can set the title directly.
     */
    String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
