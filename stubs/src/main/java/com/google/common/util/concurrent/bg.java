// Stand-in for Guava's UncheckedExecutionException (obfuscated name com.google.common.util.concurrent.bg): a task's failure, unchecked.
package com.google.common.util.concurrent;

public class bg extends RuntimeException {
    public bg(Throwable cause) {
        super(cause);
    }
}
