/*
 * Base for content presenters whose presenter is a VelvetPresenter and whose observers follow a
 * state bus. attach2 sets the presenter, connects stateListeners2 to the bus and restores from the
 * bundle, while onStateCleared disconnects the bus. The accessors return null whenever
 * isAttached() is false.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import android.os.Bundle;

import com.google.android.apps.gsa.legacyui.VelvetMainContentView;
import com.google.android.apps.gsa.search.core.state.SearchStateHolder;
import com.google.android.apps.gsa.search.core.state.StateEventBus;
import com.google.android.apps.gsa.search.core.state.StateObserver;
import com.google.android.apps.gsa.search.shared.service.ServiceResultCallback;
import com.google.android.apps.gsa.shared.ui.MainContentPresenter;
import com.google.android.apps.gsa.shared.ui.ScreenView;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;

public abstract class LegacyUiView extends MainContentPresenter implements ServiceResultCallback {

    /**
     * Observers are added to this holder rather than to the bus, so attach2 and onStateCleared can
     * swap the bus behind them.
     */
    public final SearchStateHolder stateListeners2 = new SearchStateHolder();
    /**
     * One zero-length array is shared by all instances; subclasses that handle ids override
     * getSupportedIds.
     */
    private static final int[] emptyIds = new int[0];

    @Override
    protected void onStateCleared() {
        // Only the bus is dropped; the presenter field keeps its value.
        this.stateListeners2.setDelegate((StateEventBus) null);
    }

    @Override
    public void onBundleReceived(int i, Bundle bundle) {
    }

    public int[] getSupportedIds() {
        return emptyIds;
    }

    public final void attach2(VelvetPresenter velvetPresenter, StateEventBus stateEventBus, Bundle bundle) {
        // The presenter comes first: the bus replays its state to the observers as it is set.
        this.presenter = velvetPresenter;
        SearchStateHolder searchStateHolder = this.stateListeners2;
        if (searchStateHolder != null) {
            searchStateHolder.setDelegate(stateEventBus);
        }
        onRestoreState(bundle);
    }

    public final CardFactoryHolder getCardFactory() {
        // Casts the presenter, so a presenter of any other type throws ClassCastException here.
        return isAttached() ? ((VelvetPresenter) this.presenter).cardFactoryHolder : null;
    }

    public final ScreenView getCurrentView() {
        return isAttached() ? ((VelvetPresenter) this.presenter).getHeaderView() : null;
    }

    @Deprecated
    public final StateEventBus getState() {
        // Checks the calling thread through DatabaseUtil, then returns the holder's delegate,
        // which attach2 and onStateCleared set.
        DatabaseUtil.assertThread();
        return this.stateListeners2.delegate;
    }

    public final void addListener(StateObserver stateObserver) {
        this.stateListeners2.addListener(stateObserver);
    }

    public final void removeListener(StateObserver stateObserver) {
        this.stateListeners2.removeListener(stateObserver);
    }

    protected LegacyUiView(String str, VelvetMainContentView velvetMainContentView) {
        super(str, velvetMainContentView);
    }
}
