package com.google.android.apps.gsa.search.shared.overlay;

import com.google.android.apps.gsa.shared.search.Query;

/** Starts a typed or a spoken search from a button outside the plate (the vertical bar). */
public interface SearchStarter {
    void startTextSearch(Query query, boolean showKeyboard, String source);

    void startVoiceSearch(String source, boolean fromButton);
}
