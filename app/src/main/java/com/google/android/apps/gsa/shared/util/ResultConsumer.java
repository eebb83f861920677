package com.google.android.apps.gsa.shared.util;

/** Takes a result when it arrives; true where the consumer took it. */
public interface ResultConsumer {
    boolean consume(Object result);
}
