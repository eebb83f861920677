package com.google.android.apps.gsa.executor.impl;

import com.google.android.apps.gsa.sink.Observer2;
import com.google.android.apps.gsa.sink.Subscription;

/**
 * The observer that ChannelTask subscribes to its source: each call is queued on the channel as an
 * Invocation, to be replayed on the thread that consumes the channel. The subscription is kept so
 * that closing the channel also closes it; a subscription that starts after the channel closed is
 * closed at once.
 */
final class ChannelObserver implements Observer2 {
    private final Channel channel;

    ChannelObserver(Channel channel) {
        this.channel = channel;
    }

    @Override
    public void onStart(Subscription subscription) {
        boolean closed;
        synchronized (channel.mLock) {
            closed = channel.mClosed;
            if (!closed) {
                channel.subscription = subscription;
            }
        }
        if (closed) {
            subscription.close();
            return;
        }
        channel.enqueue(new Invocation(1, subscription, null, null, null));
    }

    @Override
    public void onValue(Object value) {
        channel.enqueue(new Invocation(2, null, value, null, null));
    }

    @Override
    public void onCompleted(boolean abort) {
        channel.detach();
        channel.enqueue(new Invocation(3, null, null, Boolean.valueOf(abort), null));
    }

    @Override
    public void onFailure(Throwable th) {
        channel.detach();
        channel.enqueue(new Invocation(4, null, null, null, th));
    }
}
