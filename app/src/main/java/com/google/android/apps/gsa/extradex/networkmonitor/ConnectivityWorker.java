/*
 * Keeps ConnectivityState's ConnectivityInfo in step with NetworkMonitor while the app state asks
 * for monitoring. The monitor's listener stores each update in an AtomicReference and posts
 * updateTask, which publishes the latest value only while started. onStateChanged, stopTask and
 * updateTask run on the thread DatabaseUtil.checkThread checks. A stop is delayed 5000 ms through
 * stopTask, and stopPending records that one is scheduled, so a restart within that window cancels
 * it and reuses the still-running monitor.
 */
package com.google.android.apps.gsa.extradex.networkmonitor;

import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.state.ConnectivityState;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.shared.io.ConnectivityInfo;
import com.google.android.apps.gsa.shared.io.ConnectivityListener;
import com.google.android.apps.gsa.shared.io.NetworkMonitor;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;

import java.util.concurrent.atomic.AtomicReference;

public class ConnectivityWorker extends ServiceWorker {
   boolean stopPending;
   boolean mStarted;
   /**
    * Fully stops monitoring: the monitor is stopped, any queued update is cancelled so it cannot
    * overwrite the state, and UNKNOWN is published.
    */
   private final UiRunnable stopTask = new NamedUiRunnable("ConnectivityWorker#mStopTask") {
      @Override
      public void run() {
         DatabaseUtil.checkThread();
          ConnectivityWorker.this.stopPending = false;
          ConnectivityWorker.this.mStarted = false;
          ConnectivityWorker.this.connectivityManager.stop();
          ConnectivityWorker.this.uiTaskRunner.cancelUiTask(ConnectivityWorker.this.updateTask);
          ConnectivityWorker.this.appState.setConnectivityInfo(ConnectivityInfo.UNKNOWN);
      }
   };
   final UiRunnable updateTask = new NamedUiRunnable("ConnectivityWorker#mUpdateConnectivityInfoTask") {
      @Override
      public void run() {
         DatabaseUtil.checkThread();
          if (ConnectivityWorker.this.mStarted) {
              ConnectivityWorker.this.appState.setConnectivityInfo((ConnectivityInfo) ConnectivityWorker.this.latestInfo.get());
          }
      }
   };
   /**
    * May be called off the UI thread; only the newest info is kept, and updateTask reads it when
    * it runs.
    */
   private final ConnectivityListener connectivityListener = new ConnectivityListener() {
      @Override
      public final void onConnectivityInfoChanged(ConnectivityInfo info) {
          ConnectivityWorker.this.latestInfo.set(info);
          ConnectivityWorker.this.uiTaskRunner.runUiTask(ConnectivityWorker.this.updateTask);
      }
   };
   final NetworkMonitor connectivityManager;
   final AtomicReference latestInfo = new AtomicReference();
   final ConnectivityState appState;
   final TaskRunnerUi uiTaskRunner;
   /**
    * Makes the first state change sync monitoring even without flag 1048576.
    */
   private boolean firstUpdate = true;

   ConnectivityWorker(ConnectivityState appState, NetworkMonitor connectivityManager, TaskRunnerUi uiTaskRunner) {
      super(39);
      this.appState = appState;
      this.connectivityManager = connectivityManager;
      this.uiTaskRunner = uiTaskRunner;
   }

   @Override
   public void onStateChanged(StateEvent stateChange) {
      boolean pending = true;
      DatabaseUtil.checkThread();
       if (stateChange.hasAnyFlag(1048576L) || this.firstUpdate) {
          this.firstUpdate = false;
          // mStarted flips only when it differs from shouldBeMonitoring, so repeated events with
          // the same target do nothing.
          if (this.mStarted != this.appState.shouldBeMonitoring) {
              this.mStarted = !this.mStarted;
              if (this.mStarted) {
                  // A delayed stop that has not run yet leaves the monitor running.
                  if (!this.stopPending) {
                      this.connectivityManager.start(this.connectivityListener);
                  }

                  this.uiTaskRunner.cancelUiTask(this.stopTask);
              } else {
                  // E.g. monitoring is turned off at 0 s and back on at 2 s: stopPending is true,
                  // so the monitor is not started again, stopTask is cancelled and stopPending
                  // becomes false.
                  this.uiTaskRunner.runUiDelayed(this.stopTask, 5000L);
              }

              if (this.mStarted) {
                  pending = false;
              }

              // Ends as true exactly after scheduling a stop and false after a start.
              this.stopPending = pending;
          }
      }

   }


}
