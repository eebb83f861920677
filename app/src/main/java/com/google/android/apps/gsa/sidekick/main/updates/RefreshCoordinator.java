package com.google.android.apps.gsa.sidekick.main.updates;

/**
 * Hands on the entry provider's two refresh events to whoever coordinates the refreshes: the tree
 * has changed, and a delayed refresh is due.
 */
public class RefreshCoordinator {
    private final Runnable treeChangedListener;
    private final Runnable delayedRefreshListener;

    public RefreshCoordinator(Runnable treeChangedListener, Runnable delayedRefreshListener) {
        this.treeChangedListener = treeChangedListener;
        this.delayedRefreshListener = delayedRefreshListener;
    }

    public void onTreeChanged() {
        this.treeChangedListener.run();
    }

    public void onDelayedRefresh() {
        this.delayedRefreshListener.run();
    }
}
