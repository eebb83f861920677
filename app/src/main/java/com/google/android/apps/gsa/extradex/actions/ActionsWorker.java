package com.google.android.apps.gsa.extradex.actions;

import com.google.android.apps.gsa.search.core.service.ActiveRequest;
import com.google.android.apps.gsa.search.core.service.LegacySearchController;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.state.ActionState;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.search.shared.actions.ParcelableVoiceAction;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;

import java.util.List;

/**
 * The actions feature's worker: the error that the query ended in (the first of the action state's
 * extra cards) goes to the active client as its voice action, once per error, as the clients'
 * onVoiceAction takes it; also before the query's action data is known, which never comes for a
 * voice search whose recognition failed.
 */
public class ActionsWorker extends ServiceWorker {
    private final ActionState actionState;
    private final LegacySearchController controller;
    private SearchError sentError;

    public ActionsWorker(ActionState actionState, LegacySearchController controller) {
        super(1);
        this.actionState = actionState;
        this.controller = controller;
    }

    @Override
    public void onStateChanged(StateEvent event) {
        // The action state's own flag (2), and the service state's (32) for a client that attaches.
        if (!event.hasAnyFlag(2L) && !event.hasAnyFlag(32L)) {
            return;
        }
        List cards = this.actionState.getExtraCards();
        Object first = cards == null || cards.isEmpty() ? null : cards.get(0);
        if (!(first instanceof SearchError) || first == this.sentError || !this.controller.hasActiveClient()) {
            return;
        }
        this.sentError = (SearchError) first;
        ActiveRequest client = this.controller.activeClient;
        client.showVoiceAction(new ParcelableVoiceAction(this.sentError));
    }
}
