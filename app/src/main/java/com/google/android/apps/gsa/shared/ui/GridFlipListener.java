package com.google.android.apps.gsa.shared.ui;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Told when a card of a suggestion grid turns to its back and back again: before it turns
 * (onPrepare), when the back has closed (the future completes once the card shows again), and
 * when the turn is over (onRelease).
 */
public interface GridFlipListener {
    void onPrepare();

    void onSettingsClosed(ListenableFuture future);

    void onRelease();
}
