package com.google.android.apps.gsa.shared.ui;

import android.content.Context;

import com.google.android.apps.gsa.searchplate.progress.ProgressBarController;

/**
 * Makes the material progress bar of the search plate; the plug-in that draws it hands it in once
 * loaded.
 */
public interface ProgressBarViewFactory {
    ProgressBarController getMaterialProgressBarController(Context context, double glowIntensity);
}
