package com.google.android.apps.gsa.sink;

public interface Subscription {
    /**
     * A subscription whose close does nothing.
     */
    public static final Subscription NO_OP = new NoOpSubscription();

    /**
     * Implementations here act only on the first close; later calls do nothing.
     */
    void close();
}
