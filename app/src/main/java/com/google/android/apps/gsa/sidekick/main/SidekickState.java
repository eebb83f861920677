package com.google.android.apps.gsa.sidekick.main;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * What the Now parts share about their current use: how many clients are bound to the Now
 * service right now (the service counts them as they bind and unbind), and whether an opt-in has
 * been started and not finished yet.
 */
public class SidekickState {
    public final AtomicInteger activeClients = new AtomicInteger();
    public volatile boolean optInPending;

    public int getActiveClientCount() {
        return this.activeClients.get();
    }
}
