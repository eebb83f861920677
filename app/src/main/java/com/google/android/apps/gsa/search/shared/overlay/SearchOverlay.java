package com.google.android.apps.gsa.search.shared.overlay;

import android.os.Bundle;
import android.view.View;

import com.google.android.apps.gsa.searchplate.PlateStateListener;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.search.doodle.DoodleData;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * A search plate with its suggestions, shown over a host activity and driven by the host's
 * lifecycle. SearchOverlayImpl is the implementation.
 */
public interface SearchOverlay extends Dumpable {
    void addPlateCallback(PlateStateListener callback, boolean isReversed);

    void setIntentLauncher(IntentDispatcher launcher);

    void setCallbacks(VoiceOverlayLogger callbacks);

    View getOverlayView();

    View getContentView();

    void showScrim();

    void setOverlayListener(SearchOverlayListener listener);

    void setRecognizing(boolean recognizing);

    void startSearch(long timestamp);

    void showQuery(String query, Bundle source);

    void onQueryCommitted(Query query, boolean startVoice, String source);

    void onSearchShown(String source, boolean showKeyboard);

    boolean cancelSearch();

    boolean isSearchStarted();

    void setHotwordRequested(boolean requested);

    void onWindowFocusChanged(boolean hasFocus);

    void onPostCreate(Bundle state);

    void onStart();

    void onResume();

    void onVisibilityChanged(boolean visible);

    void onPause(boolean isEnabled);

    void onDestroy(boolean finishing);

    void onSaveInstanceState(Bundle state);

    boolean dismissIfStarted();

    void addCallback(OverlayCallback callback);

    void startHandover(long handoverId);

    com.google.android.apps.gsa.search.shared.service.SearchServiceClient getServiceClient();

    ListenableFuture requestDoodle();

    void sendDoodleData(DoodleData data);

    /** The view that holds the search plate and its suggestions (the same as getContentView). */
    default View getContainerView() {
        return getContentView();
    }

    /** Opens the plate for typing when the query is empty, else commits the query. */
    default void startTextSearch(Query query, boolean showKeyboard, String source) {
        if (query.isEmptyQuery()) {
            onSearchShown(source, showKeyboard);
        } else {
            onQueryCommitted(query, false, source);
        }
    }

    /** Starts a voice search from the given source. */
    default void startVoiceSearch(String source, boolean fromButton) {
        onQueryCommitted(Query.EMPTY.asVoiceSearch(), true, source);
    }

    /**
     * Adds a listener told when the overlay goes into voice search and back; first puts it ahead
     * of the others. An overlay that never changes mode keeps no listeners.
     */
    default void addListener(com.google.android.apps.gsa.shared.ui.SearchTransitionListener listener, boolean first) {
    }
}
