package com.google.android.apps.gsa.shared.search.intent;

import android.content.Context;
import android.content.Intent;

/** The intent that a tap on the search widget's hint starts. */
public final class IntentFactory {
    private IntentFactory() {
    }

    /**
     * A search in this app's search activity: a voice search when voice is set, else a text
     * search, from the widget.
     */
    public static Intent create(Context context, boolean voice) {
        if (voice) {
            return com.google.android.apps.gsa.shared.intent.util.IntentFactory.putSource(
                    new Intent("android.speech.action.WEB_SEARCH")
                            .setClassName(context, "com.google.android.googlequicksearchbox.SearchActivity")
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP),
                    "and/gsa/widget/mic");
        }
        return com.google.android.apps.gsa.shared.intent.util.IntentFactory.createIntentForSource(
                context, "and/gsa/widget");
    }
}
