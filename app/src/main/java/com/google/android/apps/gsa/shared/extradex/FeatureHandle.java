/*
 * Base class for per-feature loaders of one registry; subclasses supply a result future, a load
 * future and a jar name, where an empty name means the main dex.
 */
package com.google.android.apps.gsa.shared.extradex;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUtil;
import com.google.common.util.concurrent.ListenableFuture;

abstract class FeatureHandle {
  final ExtraDexRegistry registry;

  FeatureHandle(ExtraDexRegistry registry) {
    this.registry = registry;
  }

  public abstract ListenableFuture getFuture();

  public abstract TaskRunnerUtil getLoadFuture();

  public abstract String getJarName();
}
