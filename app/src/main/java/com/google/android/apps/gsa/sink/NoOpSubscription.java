/*
 * A Subscription whose close has no effect, shared as Subscription.NO_OP.
 */
package com.google.android.apps.gsa.sink;

final class NoOpSubscription implements Subscription {
    @Override
    public final void close() {}
}
