package com.google.android.libraries.velour.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps jars from being reloaded while any work holds a token. Reloading may go ahead once every
 * token has been handed back.
 */
public final class ReloadingLock {
    private final List<ReloadingToken> holders = new ArrayList<>();

    public synchronized ReloadingToken lockReloading(String reason) {
        ReloadingToken token = new ReloadingToken(reason);
        holders.add(token);
        return token;
    }

    public synchronized void unlockReloading(ReloadingToken token) {
        if (!holders.remove(token)) {
            throw new IllegalStateException("Not holding " + token);
        }
        notifyAll();
    }

    public synchronized boolean isReloadingLocked() {
        return !holders.isEmpty();
    }
}
