/*
 * Receives connect and disconnect notices from the search service for SnappleService and ignores
 * both; neither method uses the stored service reference.
 */
package com.google.android.apps.gsa.snapple;

import com.google.android.apps.gsa.search.shared.service.ServiceConnectionListener;

class SnappleConnectionListener implements ServiceConnectionListener {
    final SnappleService service;

    SnappleConnectionListener(SnappleService service) {
        this.service = service;
    }

    @Override
    public final void onServiceConnected() {
    }

    @Override
    public final void onServiceDisconnected() {
    }
}
