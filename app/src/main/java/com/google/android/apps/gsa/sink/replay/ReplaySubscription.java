/*
 * Replay's per-observer subscription; closing it or cancelling its future tells the observer
 * onCompleted(true) and removes this subscription from the owner's set under the owner's lock,
 * even if the observer throws.
 */
package com.google.android.apps.gsa.sink.replay;

import com.google.android.apps.gsa.sink.Observer2;
import com.google.android.apps.gsa.sink.multicast.AbstractSubscription;

final class ReplaySubscription extends AbstractSubscription {
    final Replay owner;
    private final Observer2 observer;

    ReplaySubscription(Replay ownerList, Observer2 observer) {
        super(observer);
        this.owner = ownerList;
        this.observer = observer;
    }

    @Override
    public final void onClose() {
        synchronized (owner.mLock) {
            try {
                observer.onCompleted(true);
            }
            finally {
                owner.observers.remove(this);
            }
        }
    }
}
