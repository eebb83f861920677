/*
 * Binds the owner SummonsPresenter's "no summons" view. inflateIfNeeded inflates it once from the
 * layout, hidden with visibility 8 (View.GONE), against the owner's parent view; attachTo adds it
 * to the host's container and gives it to the summons holder. Both do nothing unless the owner is
 * attached, and attachTo expects inflateIfNeeded to have run first so that noSummonsView is set.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import android.view.ViewGroup;

import com.google.android.apps.gsa.shared.ui.ContainerHost;
import com.google.android.apps.gsa.shared.ui.ViewBinder;
import com.google.android.googlequicksearchbox.R;

final class NoSummonsView extends ViewBinder {
    final SummonsPresenter owner;

    NoSummonsView(SummonsPresenter owner) {
        this.owner = owner;
    }

    /** Inflates the hidden "no summons" view once; returns false only when it was inflated now. */
    @Override
    public final boolean inflateIfNeeded() {
        boolean alreadyInflated = true;
        if (this.owner.isAttached()) {
            if (this.owner.noSummonsView == null) {
                SummonsPresenter summonsPresenter = this.owner;
                VelvetPresenter velvetPresenter = (VelvetPresenter) this.owner.presenter;
                ViewGroup parentView = this.owner.getParentView();
                // attachToRoot is false, so the view joins a container only through attachTo;
                // owner.presenter must be a VelvetPresenter for the cast to hold.
                summonsPresenter.noSummonsView = velvetPresenter.getLayoutInflater().inflate(R.layout.no_summons, parentView, false);
                this.owner.noSummonsView.setVisibility(8);
                alreadyInflated = false;
            }
        }
        return alreadyInflated;
    }

    @Override
    public final void attachTo(ContainerHost host) {
        if (this.owner.isAttached()) {
            host.getContainerView().addView(this.owner.noSummonsView);
            this.owner.summonsHolder.noSummonsView = this.owner.noSummonsView;
        }
    }
}
