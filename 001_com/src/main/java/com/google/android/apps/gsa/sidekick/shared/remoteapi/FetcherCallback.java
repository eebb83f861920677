package com.google.android.apps.gsa.sidekick.shared.remoteapi;

import android.os.IInterface;

/**
 * Binder interface carrying one fetch response, which may arrive as null.
 */
public interface FetcherCallback extends IInterface {
    void onResponse(FetcherResponse response);
}
