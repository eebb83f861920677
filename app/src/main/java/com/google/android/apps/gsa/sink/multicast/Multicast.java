/*
 * Turns one upstream stream into many: it is the Observer2 that receives upstream events and the
 * Source that other observers subscribe to. Every value is kept, so a subscriber that joins late
 * gets onStart, then all earlier values in order, then any terminal event already seen. All state
 * is guarded by mLock, and once a completion or failure is recorded, later upstream events are
 * ignored. Subscribers registered before the upstream start are started when it starts, or when a
 * completion or failure arrives first.
 */
package com.google.android.apps.gsa.sink.multicast;

import com.google.common.base.Optional;
import com.google.android.apps.gsa.sink.Observer2;
import com.google.android.apps.gsa.sink.Source;
import com.google.android.apps.gsa.sink.Subscription;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Multicast implements Observer2, Source {
    /**
     * Holds the completion's abort flag once onCompleted has run; together with failure it defines
     * isClosed.
     */
    private Optional completion;
    private Throwable failure;
    /**
     * Every value received, kept for replay to later subscribers; nothing here ever removes
     * entries.
     */
    private final List values;
    /**
     * Live subscriptions keyed by observer identity, so subscribing the same observer again
     * replaces its earlier entry.
     */
    final Map subscribers;
    final Object mLock;
    private Subscription subscription;
    private boolean mStarted;

    public Multicast() {
        super();
        mLock = new Object();
        subscribers = new IdentityHashMap();
        values = new ArrayList();
        this.subscription = null;
        mStarted = false;
        completion = Optional.absent();
    }

    @Override
    public final void onStart(Subscription subscription) {
        Object mLock = this.mLock;
        synchronized (mLock) {
            this.mStarted = true;
            if (this.isClosed()) {
                // The upstream started after this multicast had already closed: its subscription
                // is closed at once and not kept.
                subscription.close();
            }
            else {
                this.subscription = subscription;
                this.start();
            }
        }
    }

    @Override
    public final void onValue(Object object) {
        Object mLock = this.mLock;
        synchronized (mLock) {
            if (!this.isClosed()) {
                this.values.add(object);
                List list2 = null;
                for (Map.Entry entry : (Set<Map.Entry>) this.subscribers.entrySet()) {
                    MulticastSubscription multicastSubscription = (MulticastSubscription)entry.getValue();
                    multicastSubscription.emitValue(object);
                    // Subscriptions that ended while receiving the value are collected and removed
                    // after the loop rather than during it.
                    if (!multicastSubscription.active.get()) {
                        if (list2 == null) {
                            list2 = new ArrayList();
                        }
                        list2.add((Observer2)entry.getKey());
                    }
                }
                if (list2 != null) {
                    this.subscribers.keySet().removeAll(list2);
                }
            }
            return;
        }
    }

    @Override
    public final void onCompleted(boolean bl2) {
        Object mLock = this.mLock;
        synchronized (mLock) {
            if (!this.isClosed()) {
                this.completion = Optional.of(bl2);
                // A completion without a prior start starts the subscribers first, so each one
                // sees onStart before onCompleted.
                if (!this.mStarted) {
                    this.mStarted = true;
                    this.start();
                }
                for (MulticastSubscription multicastSubscription : (Collection<MulticastSubscription>) this.subscribers.values()) {
                    multicastSubscription.end(bl2);
                }
                // Every subscriber has been ended, so the map is emptied; later subscribers get
                // the terminal event during subscribe instead.
                this.subscribers.clear();
            }
        }
    }

    @Override
    public final void onFailure(Throwable throwable) {
        Object mLock = this.mLock;
        synchronized (mLock) {
            if (!this.isClosed()) {
                this.failure = throwable;
                // Failure without a prior start still starts the subscribers, so each sees
                // onStart before onFailure.
                if (!this.mStarted) {
                    this.mStarted = true;
                    this.start();
                }
                for (MulticastSubscription multicastSubscription : (Collection<MulticastSubscription>) this.subscribers.values()) {
                    multicastSubscription.fail(throwable);
                }
                this.subscribers.clear();
            }
        }
    }

    @Override
    public final ListenableFuture subscribe(Observer2 observer2) {
        MulticastSubscription multicastSubscription = new MulticastSubscription(this, observer2);
        Object mLock = this.mLock;
        synchronized (mLock) {
            // Example: after values A and B, a new subscriber gets onStart, A and B, and then
            // fail, end, or, if the upstream is still open, registration for C. The replay stops
            // early if the subscriber closes itself.
            if (this.mStarted) {
                multicastSubscription.start();
                if (multicastSubscription.active.get()) {
                    for (Object e : this.values) {
                        multicastSubscription.emitValue(e);
                        if (!multicastSubscription.active.get()) {
                            break;
                        }
                    }
                    if (this.failure != null) {
                        multicastSubscription.fail(this.failure);
                    }
                    else if (this.completion.isPresent()) {
                        multicastSubscription.end((Boolean) this.completion.get());
                    }
                    else if (multicastSubscription.active.get()) {
                        this.subscribers.put(observer2, multicastSubscription);
                    }
                }
            }
            else {
                // Not started yet: the subscriber is only registered, and start will call its
                // onStart later.
                this.subscribers.put(observer2, multicastSubscription);
            }
        }
        return multicastSubscription.future;
    }

    /**
     * Calls onStart on each registered subscriber and drops any that closed from inside onStart.
     */
    private final void start() {
        List list2 = null;
        for (Map.Entry entry : (Set<Map.Entry>) this.subscribers.entrySet()) {
            MulticastSubscription multicastSubscription = (MulticastSubscription)entry.getValue();
            multicastSubscription.start();
            if (!multicastSubscription.active.get()) {
                if (list2 == null) {
                    list2 = new ArrayList();
                }
                list2.add((Observer2)entry.getKey());
            }
        }
        if (list2 != null) {
            this.subscribers.keySet().removeAll(list2);
        }
    }

    private final boolean isClosed() {
        return this.completion.isPresent() || this.failure != null;
    }
}
