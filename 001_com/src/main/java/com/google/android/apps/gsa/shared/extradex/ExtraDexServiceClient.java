package com.google.android.apps.gsa.shared.extradex;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.libraries.velour.dynloader.exceptions.StorageException;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

/**
 * Binds to ExtraDexService on demand, sends one preload message per dex name and completes that
 * name's future when the reply arrives. Shared state is guarded by mLock.
 */
public class ExtraDexServiceClient {
    SettableFuture bindFuture;
    final android.support.v4.util.ArrayMap pendingRequests = new android.support.v4.util.ArrayMap();
    final Object mLock = new Object();
    private final Context mContext;
    private final Messenger replyMessenger = new Messenger(new ExtraDexServiceClient$1(this));
    Messenger serviceMessenger = null;
    private final ServiceConnection serviceConnection = new ExtraDexServiceClient$2(this);
    private final TaskRunnerNonUi taskRunner;

    ExtraDexServiceClient(Context context, TaskRunnerNonUi taskRunnerNonUi) {
        this.mContext = context;
        this.taskRunner = taskRunnerNonUi;
    }

    /**
     * Repeated requests for the same name get the same pending future. A bind starts only when no
     * bind future exists.
     */
    final ListenableFuture fetchFuture(String str) {
        synchronized (this.mLock) {
            SettableFuture pending = (SettableFuture) this.pendingRequests.get(str);
            if (pending != null) {
                return pending;
            }
            if (this.bindFuture == null) {
                Intent intent = new Intent();
                intent.setClassName(this.mContext, "com.google.android.apps.gsa.velvet.extradex.ExtraDexService");
                // Flag 1 is Context.BIND_AUTO_CREATE.
                this.mContext.bindService(intent, this.serviceConnection, 1);
                // The bind future is created under mLock. onServiceConnected also takes mLock, so
                // it always finds this future already set.
                this.bindFuture = SettableFuture.create();
            }
            SettableFuture request = SettableFuture.create();
            this.pendingRequests.put(str, request);
            // The preload is queued to run once the bind future completes.
            schedulePreload(str);
            return request;
        }
    }

    /**
     * Result codes are 0 for success, 1 for a storage failure and 2 when the service could not be
     * reached. The entry is removed before the switch. A reply for a name with no pending request
     * only triggers the unbind check.
     */
    final void completePreload(String str, int i) {
        synchronized (this.mLock) {
            SettableFuture request = (SettableFuture) this.pendingRequests.get(str);
            this.pendingRequests.remove(str);
            if (request != null) {
                switch (i) {
                    case 0:
                        request.set(null);
                        break;
                    case 1:
                        request.setException(new StorageException("Failed to preload shareddex ".concat(String.valueOf(str)), null, true));
                        break;
                    case 2:
                        request.setException(new RemoteException("ExtraDexService likely crashed."));
                        break;
                    default:
                        // 26 is 15 for "Unknown error: " plus 11, the longest int text,
                        // "-2147483648".
                        StringBuilder sb = new StringBuilder(26);
                        sb.append("Unknown error: ");
                        sb.append(i);
                        throw new IllegalArgumentException(sb.toString());
                }
            }
            // Unbind once no preload requests are left.
            if (this.pendingRequests.size() == 0 && this.bindFuture != null) {
                // The binding stays registered even after a disconnect, so it is always released.
                this.mContext.unbindService(this.serviceConnection);
                this.bindFuture = null;
            }
        }
    }

    /**
     * Message 1 carries the dex name under "EXTRADEX_NAME". The reply comes back through
     * replyMessenger as message 2. Only the send runs under mLock, so serviceMessenger cannot
     * change during it.
     */
    final void sendPreloadMessage(String str) throws RemoteException {
        Message obtain = Message.obtain();
        obtain.what = 1;
        obtain.replyTo = this.replyMessenger;
        Bundle bundle = new Bundle();
        bundle.putString("EXTRADEX_NAME", str);
        obtain.setData(bundle);
        synchronized (this.mLock) {
            if (this.serviceMessenger == null) {
                throw new RemoteException("ExtraDexService is not connected.");
            }
            this.serviceMessenger.send(obtain);
        }
    }

    final void schedulePreload(String str) {
        // This reads bindFuture, so the caller must hold mLock; both callers shown do.
        this.taskRunner.addNonUiListener(this.bindFuture, new ExtraDexServiceClient$3(this, "Bound Listener", 2, 0, str));
    }
}
