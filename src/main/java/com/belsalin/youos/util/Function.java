package com.belsalin.youos.util;

/**
 * Represents a function that takes an argument and produces a result.
 * This is a functional interface whose functional method is apply.
 *
 * @param <T> the type of the input to the function
 * @param <R> the type of the result of the function
 */
public interface Function<T, R> {
    /**
     * Maps the given argument to a result of type R.
     */
    R apply(T t);
}
