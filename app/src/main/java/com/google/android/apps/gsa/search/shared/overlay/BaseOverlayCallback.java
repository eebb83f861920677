package com.google.android.apps.gsa.search.shared.overlay;

/** An OverlayCallback that ignores every event; subclasses override the ones they handle. */
public abstract class BaseOverlayCallback implements OverlayCallback {
    @Override
    public void onFinish() {
    }
}
