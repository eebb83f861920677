/*
 * A Component whose release ends its ConnectionLease, letting the connection close if that lease
 * was the last.
 */
package com.google.android.apps.gsa.search.shared.multiuser;

public class ConnectionReleaseCallback extends ComponentStub {
  private final ConnectionLease lease;

  public ConnectionReleaseCallback(ConnectionLease lease) {
    this.lease = lease;
  }

  @Override
  public final void release() {
    lease.release();
  }
}
