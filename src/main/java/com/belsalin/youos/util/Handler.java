package com.belsalin.youos.util;

/**
 * Callback that takes a value of type T and returns nothing.
 */
public interface Handler<T> {
    /**
     * Perform an operation on given arg
     * @param arg the value to handle
     */
    void handle(T arg);
}
