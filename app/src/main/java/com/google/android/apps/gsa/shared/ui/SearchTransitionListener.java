package com.google.android.apps.gsa.shared.ui;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Told when the search overlay starts a transition (such as into voice search), when it ends
 * (the future completes when the new state has settled) and when it is cancelled.
 */
public interface SearchTransitionListener {
    void onTransitionStart();

    void onTransitionEnd(ListenableFuture future);

    void onTransitionCancel();
}
