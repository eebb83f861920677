/*
 * Defers remote calls until the work-profile service is bound. invoke registers a
 * RemoteCallbackHandler on bindFuture through the task runner, and the handler runs the action on
 * the resolved WorkDataSource. call does the same with a FutureResultCallback around a new
 * SettableFuture, which it returns.
 */
package com.google.android.apps.gsa.search.shared.multiuser;

import com.google.common.util.concurrent.SettableFuture;
import android.content.ServiceConnection;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.common.util.concurrent.ListenableFuture;

public class RemoteCallDispatcher {

  private final ServiceConnection serviceConnection;

  private final ListenableFuture bindFuture;

  private final TaskRunnerNonUi taskRunner;

  public RemoteCallDispatcher(ServiceConnection serviceConnection, 
      ListenableFuture bindFuture, TaskRunnerNonUi taskRunner) {
    this.serviceConnection = serviceConnection;
    this.bindFuture = bindFuture;
    this.taskRunner = taskRunner;
  }

  public final SettableFuture call(RemoteAction action) {
    SettableFuture future = SettableFuture.create();
    invoke(action, new FutureResultCallback(future));
    return future;
  }

  public final void invoke(RemoteAction action, Component callback) {
    // Returns at once; if bindFuture fails or is cancelled, the handler releases the callback
    // instead of running the action.
    taskRunner.addNonUiCallback(
        bindFuture, new RemoteCallbackHandler(this, action, callback));
  }
}
