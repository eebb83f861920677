/*
 * A base subscription that forwards values to an observer while it is active and ends exactly
 * once. end, fail, close and a cancel of its future all go through tryClaim, and only the first
 * caller runs its terminal step and settles the future.
 */
package com.google.android.apps.gsa.sink.multicast;

import com.google.android.apps.gsa.sink.Observer2;
import com.google.android.apps.gsa.sink.Subscription;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractSubscription implements Subscription {

    private final Observer2 observer;
    public final SubscriptionFuture future;
    public final AtomicBoolean active;

    public AbstractSubscription(Observer2 observer) {
        super();
        this.future = new SubscriptionFuture(this);
        this.active = new AtomicBoolean(true);
        this.observer = observer;
    }

    /**
     * Values sent after any terminal call are dropped.
     */
    public final void emitValue(Object object) {
        if (this.active.get()) {
            observer.onValue(object);
        }
    }

    public final void end(boolean bl2) {
        if (this.tryClaim()) {
            observer.onCompleted(bl2);
            this.future.finish();
        }
    }

    public final void fail(Throwable throwable) {
        if (this.tryClaim()) {
            try {
                observer.onFailure(throwable);
            }
            finally {
                this.future.setException(throwable);
            }
        }
    }

    @Override
    public final void close() {
        if (this.tryClaim()) {
            this.onClose();
            this.future.finish();
        }
    }

    /**
     * Atomically flips active to false; returns true only for the first caller.
     */
    final boolean tryClaim() {
        return this.active.getAndSet(false);
    }

    public abstract void onClose();
}
