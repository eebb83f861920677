package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.shared.io.ConnectivityMonitor;
import com.google.android.apps.gsa.shared.io.ConnectivitySnapshot;

/**
 * Each get() reads the monitor's state at that moment. The returned snapshot reflects connectivity
 * only as of that call.
 */
public final class FileManagerProvider implements a.a.d_2 {
   private final d.a.a_2 connectivityMonitor;

   public FileManagerProvider(d.a.a_2 connectivityMonitor) {
      this.connectivityMonitor = connectivityMonitor;
   }

   @Override
   public final Object get() {
      ConnectivityMonitor monitor = (ConnectivityMonitor)this.connectivityMonitor.get();
      ConnectivitySnapshot snapshot = monitor.toSnapshot(monitor.getCurrentState());
      return (ConnectivitySnapshot)a.a.k_2.b(snapshot, "Cannot return null from a non-@Nullable @Provides method");
   }
}
