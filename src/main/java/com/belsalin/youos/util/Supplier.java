package com.belsalin.youos.util;

/**
 * Supplier of values.
 *
 * @param <T>   Type of the supplied value
 */
public interface Supplier<T> {
    public T get();
}
