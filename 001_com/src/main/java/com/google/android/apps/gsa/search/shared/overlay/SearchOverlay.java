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
}
