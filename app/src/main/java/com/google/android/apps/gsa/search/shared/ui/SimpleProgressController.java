/*
 * Builds one horizontal ProgressBar that starts hidden; getView hands it to the plate, and
 * setProgressShown toggles it between VISIBLE and GONE.
 */
package com.google.android.apps.gsa.search.shared.ui;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.apps.gsa.searchplate.progress.ProgressBarController;

/** A plain indeterminate bar under the search plate, shown while a search loads. */
public class SimpleProgressController implements ProgressBarController {
    /**
     * Package-private so subclasses such as QueryCorrectorProgressController can make it
     * determinate.
     */
    final ProgressBar bar;

    public SimpleProgressController(Context context) {
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setIndeterminate(true);
        // GONE, not INVISIBLE, so the hidden bar takes no layout space.
        bar.setVisibility(View.GONE);
    }

    @Override
    public View getView() {
        return bar;
    }

    @Override
    public void setProgressShown(boolean shown) {
        bar.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
