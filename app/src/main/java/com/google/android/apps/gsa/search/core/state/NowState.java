/*
 * Tracks whether the "nowservice" worker is needed and whether a UI init is pending. Both values
 * are updated only when ServiceState reports a new client id through bit 32. Once needWorker is
 * set, getKey exposes "nowservice", which ModuleState then marks as required.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

import dagger.Lazy;

public class NowState extends State {
    private long lastSeenTimestamp;
    private boolean needWorker;
    private final Lazy serviceStateProvider;
    public boolean initUiPending;

    public NowState(Lazy provider, Lazy serviceState) {
        super(provider, 35184372088832L);
        this.serviceStateProvider = serviceState;
    }

    @Override
    protected final void onStateChanged(StateEvent stateEvent) {
        boolean changed = false;
        // Reacts only when bit 32 is set and the client id differs from the last one seen; it
        // starts at 0, so a first id of 0 is ignored.
        if (stateEvent.hasAnyFlag(32) && ((ServiceState) this.serviceStateProvider.get()).currentClientId != this.lastSeenTimestamp) {
            this.lastSeenTimestamp = ((ServiceState) this.serviceStateProvider.get()).currentClientId;
            if (!this.needWorker) {
                changed = true;
                this.needWorker = true;
            }
            // initUiPending follows client flag bit 140737488355328 of the current client.
            if (((ServiceState) this.serviceStateProvider.get()).clientConfig.clientFlags.hasFlag(140737488355328L)) {
                if (!this.initUiPending) {
                    this.initUiPending = true;
                    changed = true;
                }
            } else {
                // Cleared without notifying; only the turn to pending is announced.
                this.initUiPending = false;
            }
            if (changed) {
                notifyChanged();
            }
        }
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("NowState");
        dumper.forKey("Need Worker").dumpValue(Redactable.fromBoolean(Boolean.valueOf(this.needWorker)));
        dumper.forKey("Init UI Pending").dumpValue(Redactable.fromBoolean(Boolean.valueOf(this.initUiPending)));
    }

    @Override
    public final String getKey() {
        // needWorker is never cleared here, so once set the key stays "nowservice".
        return this.needWorker ? "nowservice" : null;
    }
}
