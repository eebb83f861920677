package com.google.android.apps.gsa.searchplate.progress;

import android.view.View;

/** The progress bar that a search plate shows while a search loads. */
public interface ProgressBarController {
    /** The bar's view; the plate adds it below its text. */
    View getView();

    /** Shows the running bar while loading, and hides it when done. */
    void setProgressShown(boolean shown);
}
