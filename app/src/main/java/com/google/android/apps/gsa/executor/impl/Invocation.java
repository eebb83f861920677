/*
 * An immutable record of one observer call; type selects the payload field that matters (1
 * subscription, 2 value, 3 closed flag, 4 failure), as ChannelTask.process reads them, and the
 * other fields may be null.
 */
package com.google.android.apps.gsa.executor.impl;

import com.google.android.apps.gsa.sink.Subscription;

final class Invocation {
    final Subscription subscription;
    final int type;
    final Object value;
    final Boolean closed;
    final Throwable failure;

    Invocation(int type, Subscription subscription, Object value, Boolean closed,
            Throwable failure) {
        this.subscription = subscription;
        this.type = type;
        this.value = value;
        this.closed = closed;
        this.failure = failure;
    }
}
