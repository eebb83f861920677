/*
 * Background looper thread for the oracle. Once its looper is ready, it creates the shared handler
 * under mLock and puts the start task at the head of the queue. It then wakes every caller blocked
 * in getHandler.
 */
package com.google.android.apps.gsa.location;

import android.os.Handler;
import android.os.HandlerThread;

import com.google.android.apps.gsa.shared.util.common.ChangeNotifier;

class OracleThread extends HandlerThread {
    final LocationOracleCore owner;

    public OracleThread(final LocationOracleCore owner, final String name, final int priority) {
        super(name, priority);
        this.owner = owner;
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        final ChangeNotifier notifier = this.owner.cacheLock;
        synchronized (this.owner.mLock) {
            this.owner.handler = new Handler(this.getLooper());
            this.owner.handler.postAtFrontOfQueue(this.owner.startTask);
            this.owner.mLock.notifyAll();
        }
    }
}
