/*
 * Reentrant write lock that a thread can take only while no other thread holds it and
 * pendingReaders is zero, with waiting and wakeups both going through mLock. pendingReaders and
 * writerThread are package-visible, and this class only reads pendingReaders.
 */
package com.google.android.apps.gsa.velour;

import com.google.common.base.Preconditions;


public class VelourWriteLock {
    int pendingReaders;
    Thread writerThread;
    private int writeHoldCount;
    final Object mLock = new Object();

    VelourWriteLock() {}

    public final void lockWrite() {
        synchronized (this.mLock) {
            // The holding thread passes straight through, which makes the lock reentrant; any
            // other thread waits until there is no writer and no pending readers. Example: a
            // thread calling lockWrite twice has writeHoldCount 2 and must call unlockWrite twice.
            while (this.writerThread != Thread.currentThread() && (this.writerThread != null || this.pendingReaders > 0)) {
                try {
                    this.mLock.wait();
                } catch (InterruptedException e) {
                    // An interrupt while waiting becomes an IllegalStateException, and the lock is
                    // not taken.
                    throw new IllegalStateException("This thread should not be interrupted.");
                }
            }
            this.writerThread = Thread.currentThread();
            this.writeHoldCount++;
        }
    }

    public final void unlockWrite() {
        synchronized (this.mLock) {
            // Unlocking from a thread that does not hold the lock fails with IllegalStateException
            // before the count changes.
            Preconditions.checkState(this.writerThread == Thread.currentThread(), "Write unlock when not held.");
            this.writeHoldCount--;
            if (this.writeHoldCount == 0) {
                this.writerThread = null;
            }
            // notifyAll runs even while the hold count is above zero; woken threads recheck the
            // loop condition in lockWrite and wait again if needed.
            this.mLock.notifyAll();
        }
    }

    public final boolean hasPendingReaders() {
        boolean hasReaders;
        synchronized (this.mLock) {
            hasReaders = this.pendingReaders > 0;
        }
        return hasReaders;
    }

    public final boolean isWriteLockedByCurrentThread() {
        boolean held;
        synchronized (this.mLock) {
            held = this.writerThread == Thread.currentThread();
        }
        return held;
    }
}
