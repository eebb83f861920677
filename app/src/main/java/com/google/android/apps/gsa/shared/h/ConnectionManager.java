/*
 * Runs Callables against a GoogleApiClient that connects on demand and disconnects after an idle
 * period, with the connection steps driven by messages on one shared background looper. submit
 * wraps each Callable in a PendingTask. If the client is connected, the task runs on the
 * TaskRunner at once; otherwise it is queued and message 100 is posted to start connecting, and
 * onConnected or a disconnect later drains the queue, running or failing each task. callBlocking
 * instead connects synchronously on the caller's thread. activeTasks, guarded by queueLock
 * together with pendingTasks, tracks work in flight, so the idle timeout (103, then 104)
 * disconnects only when nothing is running. Subclasses choose the APIs through configureBuilder.
 */
package com.google.android.apps.gsa.shared.h;

import com.google.common.base.Preconditions;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;

import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public abstract class ConnectionManager implements Handler.Callback, ConnectionCallbacks, OnConnectionFailedListener {
    /**
     * Shared by every instance and started at most once by getLooper; its looper backs every
     * manager's mHandler.
     */
    private static final HandlerThread connectionThread = new HandlerThread("GoogleApiClient");
    /**
     * Delay from the last scheduling to the idle check; Long.MAX_VALUE turns idle disconnects off.
     */
    private final long idleTimeoutMs;
    private final Object initLock = new Object();
    /**
     * When true, submit runs each task on the calling thread with no connection handling at all.
     */
    private boolean inlineMode;
    /**
     * When true, disconnect and message 100 skip the requirement of running on the handler thread.
     */
    private boolean allowAnyThread;
    private volatile Looper looper;
    public final Context mContext;
    public volatile Handler mHandler;
    private final String tag;
    public final TaskRunner taskRunner;
    public volatile GoogleApiClient client;
    /**
     * Guards pendingTasks and activeTasks together, and PendingTask.done takes it too.
     */
    final Object queueLock = new Object();
    /**
     * Tasks submitted while disconnected; emptied only by flushPendingTasks.
     */
    private final List pendingTasks = new LinkedList();
    /**
     * Holds PendingTasks from submit and plain token objects from callBlocking; while it is
     * non-empty, message 104 postpones the idle disconnect instead of disconnecting.
     */
    Set activeTasks = new HashSet();

    public ConnectionManager(String tag, Context c, TaskRunner taskRunner, long idleTimeoutMs) {
        this.tag = tag;
        this.mContext = c;
        this.taskRunner = taskRunner;
        this.idleTimeoutMs = idleTimeoutMs;
    }

    /**
     * Lazily caches the shared thread's looper. The start is synchronized on the thread, so two
     * managers racing here start it only once, and HandlerThread.getLooper waits until the looper
     * exists.
     */
    public final Looper getLooper() {
        Looper looper;
        if (this.looper != null) {
            looper = this.looper;
        } else {
            synchronized (connectionThread) {
                if (!connectionThread.isAlive()) {
                    connectionThread.start();
                }
                this.looper = connectionThread.getLooper();
            }
            return this.looper;
        }
        return looper;
    }

    /**
     * Builds the handler and client once; later calls see a non-null client and return. mHandler
     * is written before the volatile client, so any thread that sees the client also sees the
     * handler.
     */
    private final void init() {
        synchronized (this.initLock) {
            if (this.client == null) {
                Looper looper = getLooper();
                this.mHandler = new Handler(looper, this);
                GoogleApiClient.Builder connectionBuilder = new GoogleApiClient.Builder(this.mContext);
                // Subclass hook, run before the listeners are added.
                configureBuilder(connectionBuilder);
                // This object is registered under both listener interfaces, so connection
                // callbacks come back to onConnected, onConnectionSuspended and onConnectionFailed.
                GoogleApiClient.Builder builderWithListeners = connectionBuilder.addConnectionCallbacks((ConnectionCallbacks) this).addOnConnectionFailedListener((OnConnectionFailedListener) this);
                Handler handler = new Handler(looper);
                com.google.android.gms.common.internal.Preconditions.checkNotNull(handler, "Handler must not be null");
                builderWithListeners.fRw = handler.getLooper();
                this.client = connectionBuilder.build();
                return;
            }
        }
    }

    /**
     * Returns the PendingTask itself as the future. Example with an idle client: the task goes
     * into activeTasks and pendingTasks, and message 100 is posted. The future then completes only
     * after onConnected flushes the queue and the task runs, or fails with RemoteException if a
     * disconnect finds the client not connected.
     */
    public final ListenableFuture submit(Callable task, String name) {
        boolean connected = true;
        PendingTask pendingTask = new PendingTask(this, task, this.tag, name);
        if (this.inlineMode) {
            pendingTask.run();
        } else {
            init();
            // The connection check and the enqueue both happen under queueLock, the lock
            // flushPendingTasks holds, so a queued task is seen by the next flush.
            synchronized (this.queueLock) {
                // Registered before running so an idle check cannot disconnect mid-task;
                // PendingTask.done removes it.
                this.activeTasks.add(pendingTask);
                if (!this.client.isConnected()) {
                    connected = false;
                }
                if (connected) {
                    // Each task run on a connected client pushes the idle deadline back.
                    scheduleIdleTimeout();
                    this.taskRunner.runNonUiTask(pendingTask);
                } else {
                    this.pendingTasks.add(pendingTask);
                    connected = true;
                    // Posts 100 only if the client is neither connected nor connecting and no 100
                    // is already queued, so a burst of submits starts one connection attempt.
                    if ((client.isConnected()) || (client.isConnecting()) ||
                        (this.mHandler.hasMessages(100))) {
                        connected = false;
                    }
                    if (connected) {
                        this.mHandler.sendEmptyMessage(100);
                    }
                }
            }
        }
        return pendingTask;
    }

    /**
     * Runs task on the calling thread, which must not be the UI thread, connecting synchronously
     * first if needed. It bypasses the pending queue and message 100, and exceptions from task
     * come back wrapped in ActivityInjector.
     */
    public final Object callBlocking(Callable task) {
        try {
            DatabaseUtil.assertNotUiThread();
            init();
            Object token = new Object();
            try {
                synchronized (this.queueLock) {
                    // The token keeps message 104 from disconnecting while the task runs; the
                    // finally block removes it whatever the outcome.
                    this.activeTasks.add(token);
                }
                if (!client.isConnected()) {
                    // Waits up to 10 s. A result whose fZy is nonzero, e.g. 7, throws
                    // ActivityInjector with the message "Failed to connect: 7".
                    ConnectionResult result = client.blockingConnect(10000, TimeUnit.MILLISECONDS);
                    if (result.fZy != 0) {
                        int i = result.fZy;
                        throw new ActivityInjector(new StringBuilder(30).append("Failed to connect: ").append(i).toString());
                    }
                }
                scheduleIdleTimeout();
                try {
                    return task.call();
                } catch (Exception e) {
                    throw new ActivityInjector(e);
                }
            } finally {
                synchronized (this.queueLock) {
                    this.activeTasks.remove(token);
                }
            }
        } catch (Throwable t) {
            // rethrow never returns, and t propagates as thrown, checked or not; the throw keyword
            // here only satisfies the compiler.
            throw rethrow(t);
        }
    }

    /**
     * Must run on the handler thread unless allowAnyThread is set, or checkState throws
     * IllegalStateException. After disconnecting it cancels both timers. flushPendingTasks then
     * runs the queued tasks if the client still reports connected, and fails them with
     * RemoteException otherwise.
     */
    private final void disconnect() {
        boolean onDisconnectThread = true;
        if (!(this.mHandler.getLooper().getThread() == Thread.currentThread() || this.allowAnyThread)) {
            onDisconnectThread = false;
        }
        Preconditions.checkState(onDisconnectThread);
        this.client.disconnect();
        cancelIdleTimeout();
        cancelTimeout();
        flushPendingTasks();
    }

    /**
     * Every queued task is either handed to the TaskRunner or failed, then the list is cleared, so
     * no task is run or failed twice.
     */
    private final void flushPendingTasks() {
        synchronized (this.queueLock) {
            if (this.client.isConnected()) {
                for (PendingTask run : (List<PendingTask>) this.pendingTasks) {
                    this.taskRunner.runNonUiTask(run);
                }
            } else {
                RemoteException remoteException = new RemoteException("Connection failed");
                for (PendingTask setException : (List<PendingTask>) pendingTasks) {
                    setException.setException(remoteException);
                }
            }
            this.pendingTasks.clear();
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        disconnect();
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
        // The connection timeout 102 is removed first so it cannot tear down the fresh connection;
        // then the idle timer starts and queued tasks run.
        cancelTimeout();
        scheduleIdleTimeout();
        flushPendingTasks();
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        // Posts 101 rather than disconnecting here, so the disconnect runs on the handler thread,
        // where its thread check passes.
        this.mHandler.sendEmptyMessage(101);
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean onDisconnectThread;
        switch (msg.what) {
            // Start connecting, with a connection timeout.
            case 100:
                onDisconnectThread = this.mHandler.getLooper().getThread() == Thread.currentThread() || this.allowAnyThread;
                Preconditions.checkState(onDisconnectThread);
                if (!(client.isConnected() || client.isConnecting())) {
                    // The 102 timeout is posted before connect, so a connection that never
                    // completes is torn down after 10 s; onConnected removes it.
                    this.mHandler.sendEmptyMessageDelayed(102, 10000);
                    SystemClock.elapsedRealtime();
                    this.client.connect();
                }
                break;
            // Connection suspended.
            case 101:
                disconnect();
                break;
            // Connection timeout.
            case 102:
                Logger2.log(this.tag, "Connection timeout - disconnecting");
                disconnect();
                break;
            // Idle timeout.
            case 103:
                // The idle timer does not disconnect directly; 104 checks activeTasks first.
                this.mHandler.sendEmptyMessage(104);
                break;
            // Disconnect if no task is active.
            case 104:
                synchronized (this.queueLock) {
                    // Example: a task still running when the idle time ends keeps activeTasks
                    // non-empty, so the timer is re-armed for another idleTimeoutMs instead of
                    // disconnecting.
                    if (this.activeTasks.isEmpty()) {
                        cancelIdleTimeout();
                        disconnect();
                    } else {
                        scheduleIdleTimeout();
                    }
                }
                break;
            default:
                break;
        }
        // Every message, including unknown ones, is reported as handled.
        return true;
    }

    private final void cancelTimeout() {
        this.mHandler.removeMessages(102);
    }

    private final void cancelIdleTimeout() {
        this.mHandler.removeMessages(103);
    }

    /**
     * Cancelling first keeps at most one idle timer pending. With idleTimeoutMs 30000, each call
     * moves the deadline to 30 s from now.
     */
    private final void scheduleIdleTimeout() {
        cancelIdleTimeout();
        if (this.idleTimeoutMs != Long.MAX_VALUE) {
            this.mHandler.sendEmptyMessageDelayed(103, this.idleTimeoutMs);
        }
    }

    /**
     * Subclasses add the APIs and options the client needs; init calls this once per build.
     */
    public abstract void configureBuilder(GoogleApiClient.Builder builder);

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
