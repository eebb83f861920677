/*
 * Creates the searchboxroot service worker by placing the given service component in a builder,
 * building a component from that builder and returning the component's worker.
 */
package com.google.android.apps.gsa.extradex.searchboxroot;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.WorkerFactory;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import dagger.internal.Preconditions;

/**
 * Entry point into the searchboxroot extradex.
 */
public class EntryPoint implements WorkerFactory {
  private static final String TAG = "sb.r.EntryPoint";

  @Override
  public ServiceWorker createWorker(SearchServiceComponent searchServiceComponent) {
    DaggerComponentBuilder builder = new DaggerComponentBuilder();
    // A null argument makes checkNotNull throw a NullPointerException here, before any component
    // is built.
    builder.searchServiceComponent = Preconditions.checkNotNull(searchServiceComponent);
    // The component cannot be built without its service component.
    if (builder.searchServiceComponent == null) {
      throw new IllegalStateException(
          String.valueOf(SearchServiceComponent.class.getCanonicalName()).concat(" must be set"));
    }
    // Each call builds a new component from the builder rather than reusing one.
    return new DaggerComponent(builder).serviceWorker();
  }
}
