package com.google.android.apps.gsa.legacyui;

import com.google.android.apps.gsa.legacyui.actioncards.VelvetPresenter;

/** The search screen's graph: what VelvetActivity takes from it. */
interface CardOptions {
    VelvetPresenter getVelvetPresenter();
}
