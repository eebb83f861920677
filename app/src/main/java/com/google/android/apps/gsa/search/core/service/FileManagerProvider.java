/*
 * Dagger factory that yields a ConnectivitySnapshot: it resolves the ConnectivityMonitor, reads
 * its connectivity info and asks the same monitor to build a snapshot from that info.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.shared.io.ConnectivityMonitor;
import com.google.android.apps.gsa.shared.io.ConnectivitySnapshot;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FileManagerProvider implements Factory {
   private final Provider connectivityMonitor;

   public FileManagerProvider(Provider connectivityMonitor) {
      this.connectivityMonitor = connectivityMonitor;
   }

   @Override
   public final Object get() {
      ConnectivityMonitor monitor = (ConnectivityMonitor)this.connectivityMonitor.get();
      // Both calls go to the same monitor instance on each get(), so the snapshot is built when
      // the factory is asked, not when the factory is created.
      ConnectivitySnapshot snapshot = monitor.getConnectivitySnapshot(monitor.getConnectivityInfo());
      return Preconditions.checkNotNull(snapshot, "Cannot return null from a non-@Nullable @Provides method");
   }
}
