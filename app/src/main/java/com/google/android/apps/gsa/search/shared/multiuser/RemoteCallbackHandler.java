package com.google.android.apps.gsa.search.shared.multiuser;

import android.os.RemoteException;

import com.google.android.apps.gsa.shared.util.concurrent.NamedFutureCallback;

import java.util.concurrent.CancellationException;

class RemoteCallbackHandler extends NamedFutureCallback {

  final RemoteCallDispatcher owner;

  private final RemoteAction action;

  private final Component callback;

  @Override
  public void onSuccess(Object result) {
    // bindFuture's result is used as the data source. A RemoteException from the action goes to
    // onFailure, so it is rethrown unchecked.
    WorkDataSource dataSource = (WorkDataSource) result;
    try {
      action.perform(dataSource, callback);
    } catch (RemoteException e) {
      onFailure(e);
    }
  }

  public RemoteCallbackHandler(
      RemoteCallDispatcher owner, RemoteAction action, Component callback) {
    super("RemoteMultiUserDS_CB", 1, 0);
    this.owner = owner;
    this.action = action;
    this.callback = callback;
  }

  @Override
  public void onFailure(Throwable e) {
    // The remote side cannot end a failed call, so its callback is released here (a lease held
    // for the call goes). Cancellation, such as the bind watchdog cancelling serviceFuture, and
    // interruption are then dropped silently. Every other failure is rethrown as a RuntimeException.
    callback.release();
    if ((e instanceof CancellationException) || (e instanceof InterruptedException)) {
      return;
    }
    throw new RuntimeException(e);
  }
}
