/*
 * Asks a separate ExtraDexService, over a bound Messenger connection, to preload extra dex by
 * name, and reports each outcome through a future. fetchFuture records one SettableFuture per name
 * in pendingRequests, binds the service when no binding exists, and schedules a send for when
 * bindFuture completes. onServiceConnected stores the service Messenger and completes bindFuture.
 * Replies arrive in ReplyHandler, where completePreload settles the matching future and unbinds
 * once none are pending. pendingRequests, bindFuture and serviceMessenger are all accessed under
 * mLock.
 */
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
import android.content.ComponentName;
import android.os.Handler;
import android.os.IBinder;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

public class ExtraDexServiceClient {
    /**
     * Null when no binding is held. Otherwise an unset future while binding or after a disconnect,
     * and a set future once connected.
     */
    SettableFuture bindFuture;
    /**
     * Maps each extra dex name to the future returned for it. A name leaves the map only when
     * completePreload handles its outcome.
     */
    final android.support.v4.util.ArrayMap pendingRequests = new android.support.v4.util.ArrayMap();
    final Object mLock = new Object();
    private final Context mContext;
    /**
     * The Handler gets no Looper argument, so replies are handled on the Looper of the thread that
     * constructs this client.
     */
    private final Messenger replyMessenger = new Messenger(new ReplyHandler(this));
    Messenger serviceMessenger = null;
    private final ServiceConnection serviceConnection = new ExtraDexServiceConnection(this);
    private final TaskRunnerNonUi taskRunner;

    ExtraDexServiceClient(Context context, TaskRunnerNonUi taskRunnerNonUi) {
        this.mContext = context;
        this.taskRunner = taskRunnerNonUi;
    }

    final ListenableFuture fetchFuture(String str) {
        synchronized (this.mLock) {
            // A name that is already pending returns the same future, so duplicate requests share
            // one preload message.
            SettableFuture pending = (SettableFuture) this.pendingRequests.get(str);
            if (pending != null) {
                return pending;
            }
            if (this.bindFuture == null) {
                Intent intent = new Intent();
                intent.setClassName(this.mContext, "com.google.android.apps.gsa.velvet.extradex.ExtraDexService");
                // Flag 1 is Context.BIND_AUTO_CREATE, so binding starts the service if it is not
                // running.
                this.mContext.bindService(intent, this.serviceConnection, 1);
                this.bindFuture = SettableFuture.create();
            }
            SettableFuture request = SettableFuture.create();
            this.pendingRequests.put(str, request);
            // bindFuture is non-null at this point, so the send waits until the service is
            // connected.
            schedulePreload(str);
            return request;
        }
    }

    final void completePreload(String str, int i) {
        synchronized (this.mLock) {
            SettableFuture request = (SettableFuture) this.pendingRequests.get(str);
            // The name is removed before its future is settled, so a request made after this reply
            // starts a new preload.
            this.pendingRequests.remove(str);
            if (request != null) {
                // Status codes: 0 is success and 1 a storage failure. 2 means the service is lost
                // or unreachable; SendPreloadRunnable also uses it locally when the message cannot
                // be sent.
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
                        // 26 is 15 for "Unknown error: " plus 11, the longest int in decimal; 31
                        // in ReplyHandler is 20 + 11 the same way.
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
                // Null makes the next fetchFuture bind again.
                this.bindFuture = null;
            }
        }
    }

    /**
     * The message with what=1 carries the name under "EXTRADEX_NAME", and replyTo makes the
     * service answer to ReplyHandler.
     */
    final void sendPreloadMessage(String str) throws RemoteException {
        Message obtain = Message.obtain();
        obtain.what = 1;
        obtain.replyTo = this.replyMessenger;
        Bundle bundle = new Bundle();
        bundle.putString("EXTRADEX_NAME", str);
        obtain.setData(bundle);
        // The check and the send share the lock, so a disconnect cannot clear serviceMessenger
        // between them.
        synchronized (this.mLock) {
            if (this.serviceMessenger == null) {
                throw new RemoteException("ExtraDexService is not connected.");
            }
            this.serviceMessenger.send(obtain);
        }
    }

    /**
     * Both callers hold mLock, since this reads bindFuture, which the connection callbacks
     * replace. The runnable runs when the current bindFuture completes; after a disconnect,
     * pending names are scheduled again on the new future.
     */
    final void schedulePreload(String str) {
        this.taskRunner.addNonUiListener(this.bindFuture, new SendPreloadRunnable(this, "Bound Listener", 2, 0, str));
    }

    static class ReplyHandler extends Handler {
        final ExtraDexServiceClient client;

        ReplyHandler(ExtraDexServiceClient extraDexServiceClient) {
            this.client = extraDexServiceClient;
        }

        /**
         * Only what=2 replies are expected. arg1 carries the status code that completePreload maps
         * to an outcome.
         */
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 2:
                    this.client.completePreload(message.getData().getString("EXTRADEX_NAME"), message.arg1);
                    return;
                default:
                    int what = message.what;
                    StringBuilder sb = new StringBuilder(31);
                    sb.append("Unexpected message: ");
                    sb.append(what);
                    throw new IllegalArgumentException(sb.toString());
            }
        }
    }

    static class ExtraDexServiceConnection implements ServiceConnection {
        final ExtraDexServiceClient client;

        ExtraDexServiceConnection(ExtraDexServiceClient extraDexServiceClient) {
            this.client = extraDexServiceClient;
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            synchronized (this.client.mLock) {
                this.client.serviceMessenger = new Messenger(iBinder);
                // serviceMessenger is stored before bindFuture is set, so the send listeners
                // released by set() find it.
                this.client.bindFuture.set(null);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            String str = "ExtraDexServiceClient";
            String name = String.valueOf(componentName);
            StringBuilder sb = new StringBuilder(name.length() + 32);
            sb.append("ExtraDexService is disconnected ");
            sb.append(name);
            Logger2.info(str, sb.toString());
            synchronized (this.client.mLock) {
                this.client.serviceMessenger = null;
                // A new unset future holds later sends until onServiceConnected runs again.
                this.client.bindFuture = SettableFuture.create();
                // Requests still pending are sent again once the service is bound anew.
                for (int index = this.client.pendingRequests.size() - 1; index >= 0; index--) {
                    this.client.schedulePreload((String) this.client.pendingRequests.keyAt(index));
                }
            }
        }
    }

    static class SendPreloadRunnable extends NamedRunnable {
        final String extraDexName;
        final ExtraDexServiceClient client;

        SendPreloadRunnable(ExtraDexServiceClient extraDexServiceClient, String str, int i, int i2, String str2) {
            super(str, i, i2);
            this.client = extraDexServiceClient;
            this.extraDexName = str2;
        }

        @Override
        public void run() {
            // Any send failure, including a service that is not connected, settles the request
            // with status 2. The caller's future then fails with a RemoteException instead of
            // staying pending.
            try {
                this.client.sendPreloadMessage(this.extraDexName);
            } catch (RemoteException e) {
                Logger2.d("ExtraDexServiceClient", e, "Unable to requestPreload().", new Object[0]);
                this.client.completePreload(this.extraDexName, 2);
            }
        }
    }
}
