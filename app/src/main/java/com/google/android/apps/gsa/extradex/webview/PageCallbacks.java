package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.shared.search.Query;

/** What the results page itself reports through its JavaScript interface. */
public interface PageCallbacks {
    void onShowedSrp(String eventId, boolean isVisualResponse);

    void onRefresh();

    void onCloseWindow(Query query);
}
