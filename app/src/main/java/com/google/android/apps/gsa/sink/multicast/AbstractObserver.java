/*
 * An Observer2 whose callbacks do nothing; subclasses can override only onValue and onCompleted,
 * because onStart and onFailure are final.
 */
package com.google.android.apps.gsa.sink.multicast;

import com.google.android.apps.gsa.sink.Observer2;
import com.google.android.apps.gsa.sink.Subscription;

public abstract class AbstractObserver implements Observer2 {
    public AbstractObserver() {
    }

    @Override
    public final void onStart(Subscription subscription) {}

    @Override
    public void onValue(Object value) {}

    @Override
    public void onCompleted(boolean abort) {}

    @Override
    public final void onFailure(Throwable e) {}
}
