package com.google.android.apps.gsa.executor.impl;

/**
 * This exception represents an attempt to consume a closed {@link Channel}.
 *
 */
public final class ChannelClosedException extends Exception {
    /**
     * Thrown by take once the channel is closed, even if items had been queued.
     */
    public ChannelClosedException() {
        super("Channel is closed");
    }
}
