package com.google.android.apps.gsa.shared.ui.intent;

import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.shared.search.Query;

/**
 * Makes the intent that opens the search UI for a voice search that the service started: the UI
 * reads which of its voice search UIs to show (ServiceWorker's codes) from the extra.
 */
public final class IntentFactory {
    static final String SEARCH_UI = "com.google.android.apps.gsa.legacyui.VelvetActivity";

    private IntentFactory() {
    }

    public static Intent createIntentForUi(Context context, int ui) {
        return new Intent().setClassName(context, SEARCH_UI)
                .putExtra(Query.EXTRA_VOICE_SEARCH_UI, ui)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
