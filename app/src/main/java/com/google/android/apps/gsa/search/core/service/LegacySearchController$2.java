package com.google.android.apps.gsa.search.core.service;

import android.content.Intent;
import android.view.View;

/**
 * Starts the intent of a toast that the controller shows, when the toast is tapped. The toast
 * belongs to the service, so the activity starts in a new task.
 */
final class LegacySearchController$2 implements View.OnClickListener {
    private final LegacySearchController controller;
    private final Intent intent;

    LegacySearchController$2(LegacySearchController controller, Intent intent) {
        this.controller = controller;
        this.intent = intent;
    }

    @Override
    public void onClick(View view) {
        Intent toStart = new Intent(this.intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(toStart);
    }
}
