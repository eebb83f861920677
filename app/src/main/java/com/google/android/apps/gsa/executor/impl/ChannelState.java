package com.google.android.apps.gsa.executor.impl;

import com.google.android.apps.gsa.sink.Observer2;

/**
 * The observer and the {@link Channel} it is fed from, used by {@link ChannelTask}.
 *
 */
final class ChannelState {
    final Observer2 observer;
    final Channel channel;

    /**
     * The observer here is the caller's, not the adapter that feeds the channel.
     */
    ChannelState(Observer2 observer, Channel channel) {
        super();
        this.observer = observer;
        this.channel = channel;
    }
}
