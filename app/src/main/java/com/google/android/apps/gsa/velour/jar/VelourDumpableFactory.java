/*
 * Builds one JarRepository from the store, the blob future source and the release state, then adds
 * that same instance to the dump registry before returning it.
 */
package com.google.android.apps.gsa.velour.jar;

import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.apps.gsa.velour.JarStore;

/**
 * Creates the jar repository and registers it for dumps.
 */
public class VelourDumpableFactory {

  static JarRepository createDumpable(
      JarStore store,
      FutureSource blobStore,
      DumpableRegistry registry,
      VelourReleaseState config) {
    JarRepository manager = new JarRepository(store, blobStore, config);
    registry.register(manager);
    return manager;
  }
}
