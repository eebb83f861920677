package com.google.android.apps.gsa.search.core.http;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * A task graph that is started once and stopped once: start gives the future of its result, stop
 * the future of its shutdown.
 */
public interface GraphLifecycle {
  ListenableFuture start();

  ListenableFuture stop();
}
