package com.google.android.apps.gsa.extradex.soundsearch;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.audio.ears.proto.nano.EarsResponse;
import com.google.audio.ears.proto.nano.EarsResult;

/**
 * Records the songs that sound searches heard in the history of the app that keeps them, when
 * such an app is installed (it serves the HISTORY_AUTHORITY provider); without one nothing is
 * recorded.
 */
class AppLookup {
    /** The authority of the provider that keeps the history of heard songs. */
    static final String HISTORY_AUTHORITY = "com.google.android.apps.gsa.soundsearch.history";
    static final Uri HEARD_MATCHES = Uri.parse("content://" + HISTORY_AUTHORITY + "/heard_matches");

    private final ContentResolver contentResolver;
    private final PackageManager packageManager;

    AppLookup(ContentResolver contentResolver, PackageManager packageManager) {
        this.contentResolver = contentResolver;
        this.packageManager = packageManager;
    }

    /** Whether an app that keeps the history is installed. */
    final boolean hasHistoryProvider() {
        return packageManager.resolveContentProvider(HISTORY_AUTHORITY, 0) != null;
    }

    /**
     * Adds the match of the response to the history, heard at timestampMicros; fromTv tells a TV
     * search, synced that the history already holds it elsewhere. False when there is no match or
     * no history to add it to.
     */
    final boolean insertHeardMatch(EarsResponse response, long timestampMicros, boolean fromTv, boolean synced) {
        EarsResult result = com.google.android.apps.gsa.search.core.ears.EarsResults.findMatch(response.results);
        if (result == null || !hasHistoryProvider()) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("title", result.match.title);
        values.put("artist", result.match.artist);
        values.put("timestamp_micros", timestampMicros);
        values.put("from_tv", fromTv);
        values.put("synced", synced);
        try {
            return contentResolver.insert(HEARD_MATCHES, values) != null;
        } catch (RuntimeException e) {
            Logger2.w("AppLookup", "Cannot record a heard match");
            return false;
        }
    }
}
