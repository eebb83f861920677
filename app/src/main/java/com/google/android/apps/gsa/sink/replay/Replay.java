/*
 * Holds one current value and pushes each change to its subscribers. A new subscriber gets onStart
 * and the current value at once, then later changes until it ends or the Replay is closed. The
 * subscriber set and the open flag are guarded by mLock, while the value can also be read directly
 * through the AtomicReference.
 */
package com.google.android.apps.gsa.sink.replay;

import com.google.common.base.Objects;
import com.google.android.apps.gsa.sink.Observer2;
import com.google.android.apps.gsa.sink.Source;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public class Replay implements Source {

    final Set observers;
    final Object mLock;
    private boolean open;
    public final AtomicReference value;

    public Replay(Object initialValue) {
        super();
        this.mLock = new Object();
        this.observers = Collections.newSetFromMap(new IdentityHashMap());
        this.open = true;
        this.value = new AtomicReference(initialValue);
    }

    public final boolean publish(Object object) {
        Object mLock = this.mLock;
        synchronized (mLock) {
            if (this.open) {
                // Equal values, by Objects.equal and so also two nulls, are stored but not
                // emitted. Example: with the value "a", publish("a") emits nothing yet still
                // returns true.
                if (!Objects.equal(this.value.getAndSet(object), object)) {
                    ArrayList arrayList = new ArrayList();
                    for (ReplaySubscription replaySubscription : (Set<ReplaySubscription>) this.observers) {
                        replaySubscription.emitValue(object);
                        if (!replaySubscription.active.get()) {
                            arrayList.add(replaySubscription);
                        }
                    }
                    // Subscriptions that ended during emission are dropped once the loop is done.
                    this.observers.removeAll(arrayList);
                }
                return true;
            }
        }
        // Reached only after close: nothing is stored or emitted.
        return false;
    }

    @Override
    public final ListenableFuture subscribe(Observer2 observer) {
        ReplaySubscription replaySubscription = new ReplaySubscription(this, observer);
        Object mLock = this.mLock;
        synchronized (mLock) {
            observer.onStart(replaySubscription);
            replaySubscription.emitValue(this.value.get());
            if (replaySubscription.active.get()) {
                if (this.open) {
                    this.observers.add(replaySubscription);
                }
                else {
                    // Subscribing after close still gives onStart and the last value, then ends
                    // with abort false.
                    replaySubscription.end(false);
                }
            }
            return replaySubscription.future;
        }
    }

    public final void close() {
        Object mLock = this.mLock;
        synchronized (mLock) {
            if (this.open) {
                this.open = false;
                for (ReplaySubscription replaySubscription : (Set<ReplaySubscription>) this.observers) {
                    // Live subscribers are ended with abort true; a second close does nothing.
                    replaySubscription.end(true);
                }
                this.observers.clear();
            }
        }
    }
}
