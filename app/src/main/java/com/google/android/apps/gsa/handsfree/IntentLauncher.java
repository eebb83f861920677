package com.google.android.apps.gsa.handsfree;

import android.content.Context;
import android.content.Intent;

/** Starts an activity from the search service, which has no task of its own to start it in. */
public class IntentLauncher {
    public void launch(Context context, Intent intent) {
        context.startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
