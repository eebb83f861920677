/*
 * Keeps at most one binding to WorkDataService in a work profile, shared by every ConnectionLease.
 * connect binds lazily, builds a RemoteCallDispatcher over the bind future and schedules a
 * watchdog that rebinds if the bind stalls. disconnect runs when the last lease is released,
 * unbinds and clears the binding. startActivity, sendBroadcast and storeCalendar each acquire a
 * lease and dispatch one remote action whose callback releases that lease. If dispatching fails,
 * they release the lease themselves and rethrow.
 */
package com.google.android.apps.gsa.search.shared.multiuser;

import com.google.common.base.Preconditions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.os.RemoteException;

import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.apps.gsa.shared.util.FutureServiceConnection;
import com.google.android.apps.gsa.shared.util.UserHandleCompat;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.Set;

public class WorkDataConnection {
  private final Context mContext;

  private final TaskRunnerNonUi taskRunner;

  private final com.google.android.apps.gsa.shared.util.config.GsaConfig config;

  /**
   * Non-null while a bind is pending or established; connect treats it as the already-connected
   * flag.
   */
  FutureServiceConnection service;

  /**
   * Pending bind watchdog, cancelled and nulled by cancelTimeout.
   */
  private ListenableFuture timeoutFuture;

  private RemoteCallDispatcher callDispatcher;

  /**
   * Guards the binding, dispatcher and clients; ConnectionLease and WorkServiceConnection
   * synchronize on this same object.
   */
  final Object lock = new Object();

  /**
   * Active leases. ConnectionLease keeps identity equality, so a lease acquired twice is stored
   * once and one release removes it.
   */
  final Set clients = Sets.newHashSet();
  /**
   * Watchdog rebinds made in a row; reset when a bind completes, when the watchdog gives up or
   * finds nothing to cancel, and by cancelTimeout.
   */
  public int retryCount = 0;

  public WorkDataConnection(
      Context mContext, TaskRunnerNonUi taskRunner, 
      com.google.android.apps.gsa.shared.util.config.GsaConfig config) {
    this.mContext = mContext;
    this.taskRunner = taskRunner;
    this.config = config;
  }

  /**
   * Returns true if a binding exists or was started. An existing service is reused, so several
   * leases share one bind.
   */
  final boolean connect() {
    synchronized (lock) {
      if (service == null) {
        WorkServiceConnection workServiceConnection = new WorkServiceConnection(this);
        // Binds to WorkDataService running in the first work profile, if there is one.
        boolean bound;
        if (WorkDataService.profileStatus == 4) {
          bound = false;
        } else {
          List workProfiles = Lists.newArrayList();
          // getWorkProfiles fills the list; any result other than 1 means no bind is attempted.
          if (WorkDataService.getWorkProfiles(mContext, workProfiles, config) != 1) {
            bound = false;
          } else {
            Preconditions.checkState(!workProfiles.isEmpty());
            // With several work profiles only the first is used.
            if (workProfiles.size() > 1) {
              Logger2.w("MultiUserDataService",
                  "Can't support multiple work profiles, picking first.");
            }
            UserHandleCompat workUser = (UserHandleCompat) workProfiles.get(0);
            // Below API 21 this throws IllegalStateException out of connect rather than returning
            // false.
            Preconditions.checkState(AndroidVersion.SDK_INT >= 21);
            // The bind is attempted only when the fixed package is enabled for the work user in
            // LauncherApps; && skips bindServiceAsUser otherwise.
            bound = ((LauncherApps) mContext.getSystemService("launcherapps"))
                    .isPackageEnabled("com.skt.rsm.navibox", workUser.getUser())
                && WorkDataService.bindServiceAsUser(mContext,
                    new Intent(mContext.getApplicationContext(), WorkDataService.class),
                    workServiceConnection, 1, workUser);
          }
        }
        // A failed bind leaves service null, so the next connect tries again from scratch.
        service = bound ? workServiceConnection : null;
        if (service != null) {
          callDispatcher = new RemoteCallDispatcher(
              service, service.serviceFuture, taskRunner);
          // After 6000 ms, a still-pending bind with waiting clients is cancelled, unbound,
          // cleared and retried. Trace: retryCount goes 0→1…4→5 over five rebinds, then the sixth
          // expiry resets it to 0 and leaves the connection cleared. Connect is reentered while
          // holding lock, which Java's reentrant monitors allow.
          timeoutFuture = taskRunner.runNonUiDelayed(
              new NamedRunnable("Bind WorkDataService Timeout", 2, 0) {
                @Override
                public void run() {
                  synchronized (lock) {
                    if ((service != null) && (!service.serviceFuture.isDone()) && !clients.isEmpty()) {
                      // Pending handlers then get a CancellationException, on which
                      // RemoteCallbackHandler releases their callbacks.
                      service.serviceFuture.cancel(true);
                      mContext.unbindService(service);
                      clearConnection();
                      if (retryCount < 5) {
                        retryCount += 1;
                        connect();
                      } else {
                        retryCount = 0;
                      }
                    } else {
                      retryCount = 0;
                    }
                  }
                }
              }, 6000L);
        }
      }
      return service != null;
    }
  }

  /**
   * No-op when not bound; cancelling the watchdog here also resets retryCount.
   */
  final void disconnect() {
    synchronized (lock) {
      if (service != null) {
        mContext.unbindService(service);
        clearConnection();
        cancelTimeout();
      }
    }
  }

  /**
   * Only forgets the binding and dispatcher; disconnect and the watchdog unbind before calling
   * this.
   */
  final void clearConnection() {
    synchronized (lock) {
      service = null;
      callDispatcher = null;
    }
  }

  /**
   * Not synchronized itself; disconnect and WorkServiceConnection call it while holding lock.
   */
  final void cancelTimeout() {
    if ((timeoutFuture != null) && (!timeoutFuture.isDone())) {
      timeoutFuture.cancel(true);
    }
    timeoutFuture = null;
    retryCount = 0;
  }

  /**
   * Null once the binding is cleared, which the sending methods turn into a RemoteException.
   */
  public final RemoteCallDispatcher getCallDispatcher() {
    synchronized (lock) {
      return callDispatcher;
    }
  }

  /**
   * Returns silently when no lease can be acquired. Otherwise the lease lasts until the remote
   * side releases the callback, and it is released here at once if dispatch fails.
   */
  public final void startActivity(final Intent intent) throws RemoteException {
    ConnectionLease lease = acquireLease();
    if (lease.acquire()) {
      try {
        Component stub = new ConnectionReleaseCallback(lease);
        RemoteCallDispatcher callDispatcher = getCallDispatcher();
        // acquire can succeed and the watchdog or a disconnect still clear the dispatcher before
        // this read.
        if (callDispatcher == null) {
          throw new RemoteException("Not connected");
        }
        callDispatcher.invoke(new RemoteAction() {
          @Override
          public void perform(WorkDataSource dataSource, Component callback)
              throws RemoteException {
            dataSource.launchActivity(intent, callback);
          }
        }, stub);
      } catch (RemoteException re) {
        lease.release();
        throw re;
      }
    }
  }

  /**
   * Same flow as startActivity, but returns false when no lease was acquired and true once the
   * action is queued, not when the broadcast is delivered.
   */
  public final boolean sendBroadcast(final Intent intent) throws RemoteException {
    ConnectionLease lease = acquireLease();
    if (lease.acquire()) {
      try {
        Component stub = new ConnectionReleaseCallback(lease);
        RemoteCallDispatcher callDispatcher = getCallDispatcher();
        if (callDispatcher == null) {
          throw new RemoteException("Not connected");
        }
        callDispatcher.invoke(new RemoteAction() {
          @Override
          public void perform(WorkDataSource dataSource, Component callback)
              throws RemoteException {
            dataSource.broadcastIntent(intent, callback);
          }
        }, stub);
        return true;
      } catch (RemoteException e) {
        lease.release();
        throw e;
      }
    }
    return false;
  }

  public final void storeCalendar(final com.google.android.apps.sidekick.proto.calendar.WorkCalendarData calendar) throws RemoteException {
    ConnectionLease lease = acquireLease();
    if (lease.acquire()) {
      try {
        Component stub = new ConnectionReleaseCallback(lease);
        RemoteCallDispatcher callDispatcher = getCallDispatcher();
        if (callDispatcher == null) {
          throw new RemoteException("Not connected");
        }
        callDispatcher.invoke(new RemoteAction() {
          @Override
          public void perform(WorkDataSource dataSource, Component callback) throws RemoteException {
            // The proto is wrapped in a ProtoParcelable only when the action runs after binding.
            dataSource.saveCalendar(ProtoParcelable.fromProto(calendar), callback);
          }
        }, stub);
      } catch (RemoteException e) {
        lease.release();
        throw e;
      }
    }
  }

  /**
   * Creates an unregistered lease; nothing connects until its acquire is called.
   */
  public final ConnectionLease acquireLease() {
    return new ConnectionLease(this);
  }
}
