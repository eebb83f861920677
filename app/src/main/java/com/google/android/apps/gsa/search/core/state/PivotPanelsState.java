/*
 * Holds a flag saying whether pivot panels are enabled and a pending panel URI, and reports both
 * in debug dumps. getKey returns "pivotpanels" only while the flag is set, and every state event
 * clears the flag.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.Lazy;

import android.net.Uri;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

public class PivotPanelsState extends State {
    private boolean panelsEnabled;
    Uri pendingPanelUri;
    private GsaConfigFlags configFlags;
    private final Lazy configProvider;

    public PivotPanelsState(Lazy searchStateProvider, GsaConfigFlags configFlags, Lazy configProvider) {
        super(searchStateProvider, 1099511627776L);
        this.configFlags = configFlags;
        this.configProvider = configProvider;
    }

    @Override
    protected final void onStateChanged(StateEvent stateChange) {
        // Runs for each delivered event whatever its flags, so the flag is false after any change
        // notification that reaches this state.
        this.panelsEnabled = false;
    }

    @Override
    public final String getKey() {
        return this.panelsEnabled ? "pivotpanels" : null;
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("PivotPanelsState");
        dumper.forKey("pivot panels enabled").dumpValue(Redactable.sensitive(Boolean.valueOf(this.panelsEnabled)));
        if (this.pendingPanelUri == null) {
            dumper.forKey("pending panel uri").dumpValue(Redactable.nonSensitive("null"));
        } else {
            // The URI text is marked sensitive; a missing URI prints the literal null marked
            // non-sensitive.
            dumper.forKey("pending panel uri").dumpValue(Redactable.sensitiveText(this.pendingPanelUri.toString()));
        }
    }
}
