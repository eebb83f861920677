package com.google.android.apps.gsa.extradex.searchplate;

import com.google.android.apps.gsa.search.core.service.ActiveRequest;
import com.google.android.apps.gsa.search.core.service.LegacySearchController;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.state.SearchPlateState;
import com.google.android.apps.gsa.search.core.state.StateEvent;

/**
 * The "searchplate" worker: shows the search plate's recognition state and recognized text on the
 * active client, as SearchPlateState holds them, each time one of them changes. A client that
 * becomes active (or that the plate state reports as changed) is sent the recognized text that
 * differs from the plate's initial text, and only the recognition states that follow: the state
 * that it finds is an earlier search's.
 */
public class SearchPlateWorker extends ServiceWorker {
    private final SearchPlateState plateState;
    private final LegacySearchController controller;
    private ActiveRequest client;
    private int shownState;
    private String shownText = "";
    private String shownPendingText = "";

    public SearchPlateWorker(SearchPlateState plateState, LegacySearchController controller) {
        super(28);
        this.plateState = plateState;
        this.controller = controller;
    }

    @Override
    public void onStateChanged(StateEvent event) {
        // The plate state's own flag (0x80), and the service state's (0x20) for client changes.
        if (!event.hasAnyFlag(0x80L) && !event.hasAnyFlag(0x20L)) {
            return;
        }
        ActiveRequest active = this.controller.hasActiveClient() ? this.controller.activeClient : null;
        if (active != this.client || this.plateState.clientChanged) {
            this.plateState.clientChanged = false;
            this.client = active;
            this.shownState = this.plateState.getState();
            this.shownText = "";
            this.shownPendingText = "";
        }
        if (active == null) {
            return;
        }
        int state = this.plateState.getState();
        if (state != this.shownState) {
            this.shownState = state;
            active.showRecognitionState(state);
        }
        String text = this.plateState.recognizedText;
        String pendingText = this.plateState.pendingText;
        if (!text.equals(this.shownText) || !pendingText.equals(this.shownPendingText)) {
            this.shownText = text;
            this.shownPendingText = pendingText;
            active.updateRecognizedText(text, pendingText);
        }
    }

    @Override
    public void dispose() {
        this.client = null;
    }
}
