package com.google.android.apps.gsa.sidekick.main;

import com.google.common.util.concurrent.ListenableFuture;

/** One request that a NetworkLauncher sent: the server's answer when it comes (null on failure). */
public interface NetworkRequestGraph {
    ListenableFuture getResponse();
}
