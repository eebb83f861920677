/*
 * A blocking, closable queue: producers enqueue objects and a consumer blocks in take until one
 * arrives, using a semaphore whose permits track the queued items. Closing clears the queue, wakes
 * blocked takers so they throw ChannelClosedException, and closes the attached subscription
 * outside the lock.
 */
package com.google.android.apps.gsa.executor.impl;

import com.google.android.apps.gsa.sink.Subscription;

import java.util.Deque;
import java.util.LinkedList;
import java.util.concurrent.Semaphore;

final class Channel
        implements Subscription {
    /**
     * Closed by close unless detach has cleared it first; read and written only under mLock.
     */
    Subscription subscription;
    final Object mLock;
    private final Deque queue;
    private final Semaphore available;
    boolean mClosed;

    Channel() {
        super();
        this.mLock = new Object();
        this.queue = new LinkedList();
        this.available = new Semaphore(0);
        this.mClosed = false;
    }

    public final void detach() {
        Object mLock = this.mLock;
        synchronized (mLock) {
            this.subscription = null;
            return;
        }
    }

    public final void enqueue(Object object) {
        Object mLock = this.mLock;
        synchronized (mLock) {
            if (this.mClosed) {
                return;
            }
            this.queue.addLast(object);
        }
        // Released outside the lock, one permit per queued item, so while the channel is open a
        // take that acquires a permit always finds an element.
        this.available.release();
    }

    public final Object take() throws InterruptedException, ChannelClosedException {
        try {
            this.available.acquire();
        }
        catch (InterruptedException e) {
            // An interrupt that arrives on a closed channel is reported as closure rather than as
            // interruption.
            this.checkClosed();
            throw e;
        }
        Object mLock = this.mLock;
        synchronized (mLock) {
            this.checkClosed();
            return this.queue.removeFirst();
        }
    }

    @Override
    public final void close() {
        Subscription subscription = null;
        Object mLock = this.mLock;
        synchronized (mLock) {
            if (!this.mClosed) {
                this.mClosed = true;
                subscription = this.subscription;
                this.subscription = null;
                this.queue.clear();
                // This extra permit wakes one blocked taker, and checkClosed releases it again, so
                // every waiting taker wakes in turn.
                this.available.release();
            }
        }
        // Closed after leaving the lock, so the subscription's own code never runs while mLock is
        // held.
        if (subscription != null) {
            subscription.close();
        }
    }

    private final void checkClosed() throws ChannelClosedException {
        Object mLock = this.mLock;
        synchronized (mLock) {
            if (this.mClosed) {
                this.available.release();
                throw new ChannelClosedException();
            }
        }
    }
}
