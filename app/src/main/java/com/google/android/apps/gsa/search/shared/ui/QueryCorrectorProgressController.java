package com.google.android.apps.gsa.search.shared.ui;

import android.content.Context;

/**
 * The progress bar of a plate that lets the user correct a spoken query; indeterminate unless
 * made determinate.
 */
public class QueryCorrectorProgressController extends SimpleProgressController {
    public QueryCorrectorProgressController(Context context, boolean determinate) {
        super(context);
        bar.setIndeterminate(!determinate);
    }
}
