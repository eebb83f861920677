/*
 * Pairs a Component with a version counter that starts at 1, for use as an EntrySyncState.
 */
package com.google.android.apps.gsa.extradex.kato.holder;

import com.google.android.apps.gsa.sidekick.main.kato.tree.Component;
import com.google.android.apps.gsa.sidekick.main.kato.tree.EntrySyncState;

public final class SyncState implements EntrySyncState {
    private int version;
    private Component holder;

    public SyncState(Component Component) {
        this.version = 1;
        this.holder = Component;
    }
}
