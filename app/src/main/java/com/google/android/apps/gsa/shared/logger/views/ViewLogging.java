package com.google.android.apps.gsa.shared.logger.views;

import android.view.View;

import com.google.android.googlequicksearchbox.R;

/**
 * Marks views with the id under which interactions with them are logged (an R.integer value such
 * as R.integer.HelpCard), kept as a tag of the view.
 */
public final class ViewLogging {
    private ViewLogging() {
    }

    public static void setLoggingId(View view, int loggingId) {
        view.setTag(R.id.view_logging_id, Integer.valueOf(loggingId));
    }
}
