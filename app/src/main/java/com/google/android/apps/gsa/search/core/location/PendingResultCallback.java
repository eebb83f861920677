/*
 * Finishes a goAsync broadcast once a future completes. Success and failure are handled the same
 * way: the PendingResult is finished and the optional lock is released.
 */
package com.google.android.apps.gsa.search.core.location;

import android.content.BroadcastReceiver;

import com.google.android.apps.gsa.location.RunningLock;
import com.google.android.apps.gsa.shared.util.concurrent.NamedFutureCallback;

class PendingResultCallback extends NamedFutureCallback
{

    private final BroadcastReceiver.PendingResult pendingResult;
    private final RunningLock wakeLock;

    @Override
    public void onSuccess(Object result)
    {
        finishAndRelease();
    }

    public PendingResultCallback(BroadcastReceiver.PendingResult pendingResult,
            RunningLock wakeLock)
    {
        super("location receiver", 2, 0);
        this.pendingResult = pendingResult;
        this.wakeLock = wakeLock;
    }

    @Override
    public void onFailure(Throwable e)
    {
        finishAndRelease();
    }

    /**
     * The finally block releases the lock even if finish throws. A null lock, which
     * LocationReceiver passes when flag 922 is off, is skipped.
     */
    private final void finishAndRelease()
    {
        try
        {
            this.pendingResult.finish();
        }
        finally
        {
            if (this.wakeLock != null)
            {
                this.wakeLock.release();
            }
        }
    }
}
