package com.google.android.apps.gsa.search.shared.api;

import com.google.android.apps.gsa.shared.util.SpeechLevelSource;

/**
 * Callback of ExternalSearchApi: status 1 when the query is committed (with the speech level
 * source to show), 0 when the search ends or is replaced, 2 when it is aborted.
 */
public interface ExternalSearchCallback {
    void onStatusChanged(int status, SpeechLevelSource speechLevelSource);
}
