package com.belsalin.youos.model.genericstage;

/**
 * Base of the messages exchanged with a web stage. The type names the method.
 */
public class StageMethod {
    private String type;

    public String getType() {
        return this.type;
    }
    public void setType(String type) {
        this.type = type;
    }
}
