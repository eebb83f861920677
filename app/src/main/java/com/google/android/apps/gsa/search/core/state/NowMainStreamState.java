/*
 * Tracks whether the main stream worker is needed and whether the stream should be sent. Both
 * values are updated when ServiceState reports a new client id (bit 32) or when client event 43
 * arrives. getKey returns null, so ModuleState marks no worker for this state.
 */
package com.google.android.apps.gsa.search.core.state;

import android.os.Bundle;

import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

import dagger.Lazy;

public class NowMainStreamState extends State {
    private boolean needWorker;
    /**
     * Holds the last client id seen from ServiceState; it starts at 0, so a first client id of 0
     * causes no update.
     */
    private long lastSeenTimestamp;
    private final Lazy serviceStateProvider;
    private boolean sendStream;

    public NowMainStreamState(Lazy provider, Lazy serviceState) {
        super(provider, 281474976710656L);
        this.serviceStateProvider = serviceState;
    }

    @Override
    public final int[] getGenericEvents() {
        return new int[]{43};
    }

    @Override
    public final void onGenericEvent(int i, Bundle bundle) {
        boolean changed = false;
        switch (i) {
            case 43:
                // Event 43 turns sendStream on only if it is off and the client wants the main
                // stream; otherwise nothing changes and nothing is notified.
                if (!this.sendStream && ((ServiceState) this.serviceStateProvider.get()).clientConfig.wantsMainStream()) {
                    this.sendStream = true;
                    changed = true;
                    break;
                }
        }
        if (changed) {
            notifyChanged();
        }
    }

    @Override
    protected final void onStateChanged(StateEvent stateEvent) {
        boolean changed = false;
        // Runs only when bit 32 is set and the client id differs from the last one seen.
        if (stateEvent.hasAnyFlag(32) && ((ServiceState) this.serviceStateProvider.get()).currentClientId != this.lastSeenTimestamp) {
            this.lastSeenTimestamp = ((ServiceState) this.serviceStateProvider.get()).currentClientId;
            if (!this.needWorker) {
                changed = true;
                this.needWorker = true;
            }
            if (((ServiceState) this.serviceStateProvider.get()).clientConfig.wantsMainStream()) {
                if (!this.sendStream) {
                    this.sendStream = true;
                    changed = true;
                }
            } else {
                // Cleared without notifying, so listeners only hear about sendStream turning on.
                this.sendStream = false;
            }
            if (changed) {
                notifyChanged();
            }
        }
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("NowMainStreamState");
        dumper.forKey("Need Worker").dumpValue(Redactable.fromBoolean(Boolean.valueOf(this.needWorker)));
        dumper.forKey("Send stream").dumpValue(Redactable.fromBoolean(Boolean.valueOf(this.sendStream)));
    }

    @Override
    public final String getKey() {
        // Always null, so ModuleState marks no worker for this state.
        return null;
    }
}
