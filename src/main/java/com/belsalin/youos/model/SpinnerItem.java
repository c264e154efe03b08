package com.belsalin.youos.model;

/**
 * A value shown in a spinner under its label.
 */
public class SpinnerItem<T> {

    private String label;

    private T value;

    public SpinnerItem(String label, T value) {
        this.label = label;
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    /**
     * The spinner's ArrayAdapter shows this text.
     */
    @Override
    public String toString() {
        return label;
    }
}
