package com.google.android.apps.gsa.shared.util.common;

/**
 * Thrown by no one: it only records the call stack where it is made, so that a log can show how a
 * call was reached.
 */
public class CallStackException extends Exception {
    public CallStackException() {
        super("Call stack");
    }
}
