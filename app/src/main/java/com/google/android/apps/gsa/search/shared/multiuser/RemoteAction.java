/*
 * One operation run against a bound WorkDataSource, reporting through the given callback.
 */
package com.google.android.apps.gsa.search.shared.multiuser;

import android.os.RemoteException;

public abstract interface RemoteAction {
  public abstract void perform(WorkDataSource dataSource, 
      Component callback) throws RemoteException;
}
