// Stand-in for Guava's UncheckedExecutionException: a task's failure, unchecked.
package com.google.common.util.concurrent;

public class UncheckedExecutionException extends RuntimeException {
    public UncheckedExecutionException(Throwable cause) {
        super(cause);
    }
}
