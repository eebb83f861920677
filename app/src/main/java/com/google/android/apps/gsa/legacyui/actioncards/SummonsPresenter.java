package com.google.android.apps.gsa.legacyui.actioncards;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.gsa.legacyui.VelvetMainContentView;
import com.google.android.apps.gsa.shared.ui.ContainerHost;

/**
 * Registered as "summons": the back content of a summons (on-device) search. It adds the "no
 * summons" view to its container, hidden.
 */
public class SummonsPresenter extends LegacyUiView implements ContainerHost {
    /** The "no summons" view, inflated on the first restore. */
    View noSummonsView;
    /** Holds the view that was attached, for showing and hiding it. */
    final SummonsHolder summonsHolder = new SummonsHolder();
    private final NoSummonsView binder = new NoSummonsView(this);

    /** The attached "no summons" view. */
    static final class SummonsHolder {
        View noSummonsView;

        void setShown(boolean shown) {
            if (noSummonsView != null) {
                noSummonsView.setVisibility(shown ? View.VISIBLE : View.GONE);
            }
        }
    }

    public SummonsPresenter(VelvetMainContentView container) {
        super("summons", container);
    }

    /** Where the "no summons" view goes: this presenter's container. */
    final ViewGroup getParentView() {
        return getContainer();
    }

    @Override
    public final ViewGroup getContainerView() {
        return getContainer();
    }

    @Override
    protected final void onRestore(Bundle state) {
        setActive(true);
        if (!binder.inflateIfNeeded()) {
            binder.attachTo(this);
        }
    }

    @Override
    protected final void onReset() {
        summonsHolder.setShown(false);
        setActive(false);
    }
}
