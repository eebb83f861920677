/*
 * Base for controllers bound to a VelvetPresenter. attach stores the host, points the state holder
 * at the bus, then restores from the bundle. onDetach undoes this in reverse: subclass state is
 * cleared first, then the bus, then the host.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import android.os.Bundle;

import com.google.android.apps.gsa.search.core.state.SearchStateHolder;
import com.google.android.apps.gsa.search.core.state.StateEventBus;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

public abstract class LegacyController implements Dumpable {
    public VelvetPresenter host;
    private final String key;

    /**
     * Created once in the constructor, so it outlives every attach and detach; only its delegate
     * bus changes.
     */
    final SearchStateHolder stateListeners;

    @Override
    public void dump(Dumper dumper) {
    }

    protected abstract void onRestoreState(Bundle bundle);

    protected abstract void onStateCleared();

    protected LegacyController(String str) {
        this.key = str;
        this.stateListeners = new SearchStateHolder();
    }

    /**
     * True between attach and onDetach.
     */
    public final boolean hasHost() {
        return this.host != null;
    }

    public final void attach(VelvetPresenter velvetPresenter, StateEventBus stateEventBus, Bundle bundle) {
        this.host = velvetPresenter;
        SearchStateHolder searchStateHolder = this.stateListeners;
        if (searchStateHolder != null) {
            searchStateHolder.setDelegate(stateEventBus);
        }
        // Runs after the host and the bus are set, so a subclass can use both while restoring.
        onRestoreState(bundle);
    }

    public final void onDetach() {
        onStateCleared();
        SearchStateHolder searchStateHolder = this.stateListeners;
        if (searchStateHolder != null) {
            searchStateHolder.setDelegate((StateEventBus) null);
        }
        this.host = null;
    }

    public void onResume() {
    }
}
