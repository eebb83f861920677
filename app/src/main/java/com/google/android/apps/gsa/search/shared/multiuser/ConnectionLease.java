/*
 * Reference-counts users of a WorkDataConnection. acquire connects and registers the lease, and
 * release removes it and disconnects once no lease remains, both under the owner's lock.
 */
package com.google.android.apps.gsa.search.shared.multiuser;

public class ConnectionLease {
  final WorkDataConnection owner;

  ConnectionLease(WorkDataConnection owner) {
    this.owner = owner;
  }

  public final boolean acquire() {
    synchronized (owner.lock) {
      if (owner.connect()) {
        owner.clients.add(this);
        return true;
      }
    }
    return false;
  }

  public final void release() {
    synchronized (owner.lock) {
      owner.clients.remove(this);
      if (owner.clients.isEmpty()) {
        owner.disconnect();
      }
    }
  }
}
