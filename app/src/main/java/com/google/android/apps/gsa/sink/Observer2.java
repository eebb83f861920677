package com.google.android.apps.gsa.sink;

/**
 * Implementations in this package call these methods while holding their own lock, so an observer
 * that blocks stalls every other subscriber and publisher.
 */
public interface Observer2 {
    /**
     * Subscription lifecycle.
     *
     * Start is called first, with the subscription that can close it.
     */
    void onStart(Subscription subscription);

    /**
     * Subscription lifecycle.
     *
     * Value is called multiple times after start is called, if the
     * subscription is successful and produces values.
     */
    void onValue(Object value);

    /**
     * Subscription lifecycle.
     *
     * Closed is called after start, once the subscription has finished producing values.
     */
    void onCompleted(boolean abort);

    /**
     * Subscription lifecycle.
     *
     * Fail is called after start, once an error is encountered. Encountering an error
     * terminates the subscription and no further values will be emitted nor start, closed
     * or fail invoked.
     */
    void onFailure(Throwable th);
}
