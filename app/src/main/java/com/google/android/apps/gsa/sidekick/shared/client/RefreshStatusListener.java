/*
 * Keeps one refreshing flag and the time the current refresh began, and shows or hides the
 * indicator of whichever cards view is attached. Starts and ends work as a pair, and a repeated
 * start or end changes nothing. attachCardsView may come at any time, and the view only hears
 * about changes made after it is attached. Added card views reach the recorder only when recording
 * was on at construction.
 */
package com.google.android.apps.gsa.sidekick.shared.client;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.sidekick.shared.ViewRecorder;
import com.google.android.apps.gsa.sidekick.shared.listener.ListListener;
import com.google.android.libraries.clock.Clock;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the cards view's refresh indicator while a refresh runs, and passes the card views that
 * came into view on to the view recorder (when view recording is on) to be logged.
 */
public class RefreshStatusListener implements ListListener {
    private final Clock clock;
    private final ViewRecorder viewRecorder;
    private final TaskRunner taskRunner;
    private final boolean recordViews;
    private CardsView cardsView;
    private boolean refreshing;
    long refreshStartedAt;

    public RefreshStatusListener(Clock clock, ViewRecorder viewRecorder, TaskRunner taskRunner, boolean recordViews) {
        this.clock = clock;
        this.viewRecorder = viewRecorder;
        this.taskRunner = taskRunner;
        this.recordViews = recordViews;
        // The recorder is switched on or off only here, once; recorders that keep the default
        // setEnabled ignore it.
        viewRecorder.setEnabled(recordViews);
    }

    public void attachCardsView(CardsView cardsView) {
        this.cardsView = cardsView;
    }

    public void notifyRefreshStarted() {
        // A second start during a refresh is ignored, so refreshStartedAt keeps the first time.
        // Starts at 1000 and 1500 ms keep 1000.
        if (!refreshing) {
            refreshing = true;
            refreshStartedAt = clock.elapsedRealtime();
            // With no view attached the flag still changes. A view attached mid-refresh shows no
            // indicator until the next start that follows an end.
            if (cardsView != null) {
                cardsView.showActiveRefresh();
            }
        }
    }

    public void notifyRefreshEnded() {
        if (refreshing) {
            refreshing = false;
            if (cardsView != null) {
                cardsView.hideActiveRefresh();
            }
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public void onItemsAdded(List items) {
        // Null or empty lists are skipped; the recorder gets a copy, so later changes to the
        // caller's list don't reach it.
        if (recordViews && items != null && !items.isEmpty()) {
            viewRecorder.recordViews(new ArrayList(items));
        }
    }

    @Override
    public void onItemsRemoved(List items) {
    }
}
