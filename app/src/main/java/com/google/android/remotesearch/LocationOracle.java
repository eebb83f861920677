package com.google.android.remotesearch;

/**
 * Implemented by the application: RemoteSearchService.onCreate casts its application to this to
 * have its fields filled.
 */
public interface LocationOracle {
    void inject(RemoteSearchService remoteSearchService);
}
