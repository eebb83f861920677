package com.google.android.apps.gsa.shared.io;

import com.google.common.e.a.bd;

/**
 * A ConnectivityContext with one extra accessor, getSnapshotFuture.
 */
public interface ConnectivitySnapshot extends ConnectivityContext {

  bd getSnapshotFuture();
}
