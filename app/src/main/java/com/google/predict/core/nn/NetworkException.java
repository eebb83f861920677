package com.google.predict.core.nn;

/**
 * A network was given input it cannot process.
 */
public class NetworkException extends Exception {
    public NetworkException(String message) {
        super(message);
    }
}
