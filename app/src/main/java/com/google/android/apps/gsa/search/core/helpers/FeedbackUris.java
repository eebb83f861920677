package com.google.android.apps.gsa.search.core.helpers;

import android.content.Context;
import android.net.Uri;

/**
 * The help page that feedback falls back to when no feedback client can take the report: the
 * search help centre, opened at the page of the screen the report is sent from.
 */
public final class FeedbackUris {
    private FeedbackUris() {
    }

    public static Uri getFallbackUri(Context context, String helpContext) {
        Uri.Builder builder = Uri.parse("https://support.google.com/websearch/").buildUpon();
        if (helpContext != null) {
            builder.appendQueryParameter("p", helpContext);
        }
        if (context != null) {
            builder.appendQueryParameter("hl", context.getResources().getConfiguration().locale.toString());
        }
        return builder.build();
    }
}
