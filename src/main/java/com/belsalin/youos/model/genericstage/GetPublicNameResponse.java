package com.belsalin.youos.model.genericstage;

/**
 * Answers a web stage's request for the user's public name.
 */
public class GetPublicNameResponse extends StageMethod {
    private String value;

    public void setValue(String value) {
        this.value = value;
    }
}
