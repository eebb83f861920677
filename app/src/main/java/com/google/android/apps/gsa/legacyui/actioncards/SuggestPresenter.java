/*
 * Activates the suggest view and hands its container to the VelvetPresenter while attaching the
 * shared search box to it, then saves and detaches the search box in step with the view's saved
 * and cleared state.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import android.os.Bundle;

import com.google.android.apps.gsa.legacyui.VelvetMainContentView;
import com.google.android.apps.gsa.searchbox.client.gsa.ui.SearchboxClientUi;
import com.google.common.base.Preconditions;

public class SuggestPresenter extends LegacyUiView {
    private SearchboxClientUi searchBoxView;

    public SuggestPresenter(VelvetMainContentView velvetMainContentView) {
        super("suggest", velvetMainContentView);
    }

    @Override
    protected final void onRestoreState(Bundle bundle) {
        setActive(true);
        ((VelvetPresenter) this.presenter).setLayoutHost(getContainer());
        this.searchBoxView = ((VelvetPresenter) this.presenter).getSearchBox();
        // The host must supply a search box, or checkNotNull throws; its saved state is restored
        // before it is attached with 1.
        Preconditions.checkNotNull(this.searchBoxView);
        this.searchBoxView.onRestoreInstanceState(bundle);
        this.searchBoxView.attachToView(1, this, getContainer());
    }

    @Override
    public final void onSaveState(Bundle bundle, boolean isFinishing) {
        super.onSaveState(bundle, isFinishing);
        // Saving or clearing before a restore fails these checks, as searchBoxView is set only
        // there.
        Preconditions.checkNotNull(this.searchBoxView);
        this.searchBoxView.saveState(this, bundle);
    }

    @Override
    protected final void onStateCleared() {
        super.onStateCleared();
        Preconditions.checkNotNull(this.searchBoxView);
        this.searchBoxView.detachFromView(this);
        this.searchBoxView = null;
        ((VelvetPresenter) this.presenter).setLayoutHost(null);
    }
}
