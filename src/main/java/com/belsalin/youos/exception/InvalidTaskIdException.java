package com.belsalin.youos.exception;

/**
 * Thrown when an intent names a task id that the database does not hold (any more).
 */
public class InvalidTaskIdException extends Exception {

    public InvalidTaskIdException() {
        super("No stored task for the given task id");
    }
}
