/*
 * Links a FutureServiceConnection to its WorkDataConnection. The bound IBinder is turned into a
 * WorkDataSource, using the in-process object when queryLocalInterface finds one and a
 * WorkDataSourceProxy otherwise. Connect and disconnect events cancel the owner's bind watchdog
 * under its lock. A disconnect also clears the owner's binding, so the next lease binds again.
 */
package com.google.android.apps.gsa.search.shared.multiuser;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.apps.gsa.shared.util.FutureServiceConnection;

public class WorkServiceConnection extends FutureServiceConnection {
  final WorkDataConnection owner;

  @Override
  protected final Object asDataSource(IBinder binder) {
    if (binder == null) {
      return null;
    }
    IInterface iface = binder.queryLocalInterface("com.google.android.apps.gsa.search.shared.multiuser.IMultiUserDataSource");
    // A null or foreign-typed local interface falls back to the proxy over the raw binder.
    if ((iface == null) || (!(iface instanceof WorkDataSource))) {
      return new WorkDataSourceProxy(binder);
    }
    return (WorkDataSource) iface;
  }

  protected WorkServiceConnection(WorkDataConnection owner) {
    this.owner = owner;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    super.onServiceConnected(name, service);
    synchronized (owner.lock) {
      owner.cancelTimeout();
    }
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    synchronized (owner.lock) {
      owner.clearConnection();
      owner.cancelTimeout();
    }
    super.onServiceDisconnected(name);
  }
}
