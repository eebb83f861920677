/*
 * The per-observer subscription handed out by Multicast; closing it, directly or by cancelling its
 * future, tells the observer onCompleted(true) and removes it from the owner's subscribers under
 * the owner's lock.
 */
package com.google.android.apps.gsa.sink.multicast;

import com.google.android.apps.gsa.sink.Observer2;

final class MulticastSubscription extends AbstractSubscription {
    final Multicast owner;
    private final Observer2 observer;

    MulticastSubscription(Multicast ownerList, Observer2 observer) {
        super(observer);
        owner = ownerList;
        this.observer = observer;
    }

    public final void start() {
        observer.onStart(this);
    }

    @Override
    public final void onClose() {
        synchronized (owner.mLock) {
            try {
                observer.onCompleted(true);
            }
            finally {
                owner.subscribers.remove(observer);
            }
        }
    }
}
