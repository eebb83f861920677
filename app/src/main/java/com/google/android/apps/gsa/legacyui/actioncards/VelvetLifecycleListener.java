package com.google.android.apps.gsa.legacyui.actioncards;

import com.google.android.apps.gsa.lifecycle.LifecycleListener;

/** The search screen's lifecycle listener: it stands for its presenter while that lives. */
final class VelvetLifecycleListener implements LifecycleListener {
    final VelvetPresenter presenter;

    VelvetLifecycleListener(VelvetPresenter presenter) {
        this.presenter = presenter;
    }
}
