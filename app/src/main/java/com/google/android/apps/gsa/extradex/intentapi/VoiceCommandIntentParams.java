package com.google.android.apps.gsa.extradex.intentapi;

import android.app.PendingIntent;
import android.os.Bundle;

/**
 * What the app that asked for a voice command wants back: the key of the provider entry it prefers
 * (null for none), and, when it gave one, the pending intent that receives the results together
 * with the extras to add to them. Without a pending intent the results go back as the activity
 * result.
 */
public final class VoiceCommandIntentParams {
    public final String preferredEntryKey;

    public final PendingIntent resultsPendingIntent;

    public final Bundle resultsBundle;

    public VoiceCommandIntentParams(String preferredEntryKey, PendingIntent resultsPendingIntent, Bundle resultsBundle) {
        this.preferredEntryKey = preferredEntryKey;
        this.resultsPendingIntent = resultsPendingIntent;
        this.resultsBundle = resultsBundle;
    }
}
