/*
 * A future that forwards to another one, except that cancel first closes the given subscription
 * and then cancels the delegate, returning the delegate's cancel result.
 */
package com.google.android.apps.gsa.executor.impl;

import com.google.android.apps.gsa.sink.Subscription;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ForwardingListenableFuture.SimpleForwardingListenableFuture;

final class ChannelFuture extends SimpleForwardingListenableFuture {
    private final Subscription subscription;

    ChannelFuture(ListenableFuture future, Subscription subscription) {
        super(future);
        this.subscription = subscription;
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
            // Runs even when the delegate has already finished.
            this.subscription.close();
            return super.cancel(mayInterruptIfRunning);
    }

}
