package com.google.android.apps.gsa.legacyui;

/** Hands the search screen's activity to its graph, as the context and the presenter's host. */
final class VelvetActivityModule {
    final VelvetActivity activity;

    VelvetActivityModule(VelvetActivity activity) {
        this.activity = activity;
    }
}
