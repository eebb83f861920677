/*
 * Connection callbacks for LockscreenSearchActivity's search service client; both are empty, so
 * connecting or disconnecting changes nothing in the activity.
 */
package com.google.android.apps.gsa.lockscreensearch;

import com.google.android.apps.gsa.search.shared.service.CorpusConfig;

class SearchServiceCallbacks implements CorpusConfig {

    final LockscreenSearchActivity activity;

    SearchServiceCallbacks(LockscreenSearchActivity lockscreenSearchActivity) {
        this.activity = lockscreenSearchActivity;
    }

    @Override
    public final void onServiceConnected() {
    }

    @Override
    public final void onServiceDisconnected() {
    }
}
