package com.google.android.apps.gsa.search.shared.overlay;

/** Hears a search overlay's life events; onFinish when the overlay is done and its host may end. */
public interface OverlayCallback {
    void onFinish();
}
