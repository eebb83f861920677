package com.google.android.apps.gsa.phenotype;

// Injects dependencies into PhenotypeBroadcastReceiver
public interface PhenotypeReceiverInjector {
  /**
   * onReceive calls this only while the receiver's configProvider is still null.
   */
  void inject(PhenotypeBroadcastReceiver receiver);
}
