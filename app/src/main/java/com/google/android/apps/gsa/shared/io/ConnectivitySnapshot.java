package com.google.android.apps.gsa.shared.io;

import com.google.common.e.a.bd;

/**
 * A ConnectivityContext with one extra accessor, getSnapshotFuture.
 */
public interface ConnectivitySnapshot extends ConnectivityContext {

  bd getSnapshotFuture();

  /** Tracks one request made in this context; the listener records its progress. */
  ConnectionEventListener trackRequest(HttpRequestData data);
}
