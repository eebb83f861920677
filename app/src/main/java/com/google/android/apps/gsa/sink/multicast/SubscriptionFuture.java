/*
 * The future a subscription returns: it resolves to ImmediateVoid.DONE on a normal end or close,
 * fails on fail, and cancelling it closes the subscription.
 */
package com.google.android.apps.gsa.sink.multicast;

import com.google.common.base.Preconditions;
import com.google.android.apps.gsa.tasks2.ImmediateVoid;

public final class SubscriptionFuture extends com.google.common.util.concurrent.AbstractFuture {

    final AbstractSubscription owner;

    SubscriptionFuture(AbstractSubscription subscription) {
        super();
        this.owner = subscription;
    }

    public final void finish() {
        this.set(ImmediateVoid.DONE);
    }

    /** Public here, so that the subscription can fail its future. */
    @Override
    public final boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        boolean cancelled = false;
        // Only the first terminal action wins, so a cancel after end or close returns false and
        // leaves the future as it was. After a successful claim, super.cancel is expected to
        // succeed, and onClose runs even if it does not.
        if (owner.tryClaim()) {
            try {
                Preconditions.checkState(super.cancel(mayInterruptIfRunning));
            }
            finally {
                owner.onClose();
            }
            cancelled = true;
        }
        return cancelled;
    }
}
