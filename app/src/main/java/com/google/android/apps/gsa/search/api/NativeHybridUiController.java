package com.google.android.apps.gsa.search.api;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * A Kontiki plug-in's controller. It prepares a NativeHybridUiResult from the payload of a results
 * request: plug-ins of the newer style take the result API too and may reject the payload-only
 * form with UnsupportedOperationException, older ones the other way round.
 */
public interface NativeHybridUiController {
    ListenableFuture prepareResults(byte[] payload, NativeHybridUiResultApi resultApi);

    ListenableFuture prepareResults(byte[] payload);

    void onDestroy();
}
