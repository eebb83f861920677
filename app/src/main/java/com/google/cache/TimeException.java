package com.google.cache;

/**
 * An event carries no time, so no time can be computed from it.
 */
public class TimeException extends Exception {
    public TimeException(String message) {
        super(message);
    }
}
