/*
 * Tracks each holder as a weak-reference key in the oracle's lockHolders map, changing the map
 * only under mLock. The first acquire starts the oracle thread, and the release that empties the
 * map posts a stop.
 */
package com.google.android.apps.gsa.location;

import com.google.common.base.Preconditions;

import java.lang.ref.WeakReference;

class RunningLockImpl implements RunningLock {
    final LocationOracleCore owner;
    private final String tag;

    public RunningLockImpl(final LocationOracleCore owner, final String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public final void acquire() {
        final Object mLock = this.owner.mLock;
        synchronized (mLock) {
            // Acquiring twice without releasing throws IllegalStateException.
            Preconditions.checkState(this.findEntry() == null, "Running lock must not be acquired yet");
            this.owner.lockHolders.put(new WeakReference(this), this.tag);
            if (this.owner.lockHolders.size() == 1) {
                this.owner.startThread();
            }
        }
    }

    @Override
    public final void release() {
        final Object mLock = this.owner.mLock;
        synchronized (mLock) {
            final WeakReference entry = this.findEntry();
            // Releasing a lock that is not held throws IllegalStateException.
            Preconditions.checkState(entry != null, "Running lock must be acquired");
            this.owner.lockHolders.remove(entry);
            if (this.owner.lockHolders.size() == 0) {
                this.owner.stop();
            }
        }
    }

    /**
     * Scans for the key whose referent is this object, because each acquire stores a new
     * WeakReference and WeakReference equality is identity.
     */
    private final WeakReference findEntry() {
        for (final Object key : this.owner.lockHolders.keySet()) {
            final WeakReference weakReference = (WeakReference) key;
            if (weakReference.get() == this) {
                return weakReference;
            }
        }
        return null;
    }
}
