package com.google.android.apps.gsa.search.shared.service;

/**
 * Told by SearchServiceClient when its session with the search service is set up and when it is
 * lost.
 */
public interface ServiceConnectionListener {
    void onServiceConnected();

    void onServiceDisconnected();
}
