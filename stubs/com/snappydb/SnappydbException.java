package com.snappydb;

/**
 * Stand-in for SnappyDB's SnappydbException: plain replacement so the app's code runs; not the
 * real library. Thrown by the stand-in {@link DB} for a missing key and for storage or
 * serialization failures.
 */
public class SnappydbException extends Exception {

    public SnappydbException(String message) {
        super(message);
    }

    public SnappydbException(String message, Throwable cause) {
        super(message, cause);
    }
}
