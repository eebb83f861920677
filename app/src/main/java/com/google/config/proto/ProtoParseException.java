package com.google.config.proto;

/** Thrown when bytes do not parse as the message asked for. */
public class ProtoParseException extends Exception {
    public ProtoParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
