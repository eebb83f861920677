/*
 * Holds whether the doodle is visible and its parcelled DoodleData. Generic events 5 and 16 feed
 * it, gated on the client config held by ServiceState and on whether SearchState has an active
 * search. ModuleState's doodledata module availability triggers a one-time reset. getKey returns
 * "doodledata" as soon as either the data or visibility is set.
 */
package com.google.android.apps.gsa.search.core.state;

import android.os.Bundle;

import dagger.Lazy;

import com.google.android.apps.gsa.shared.search.doodle.DoodleData;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.common.base.Preconditions;

public class DoodleState extends State {
    private final Lazy sessionProvider;
    private final Lazy clientProvider;
    private final Lazy queryProvider;
    private boolean doodleDataDone;
    public boolean doodleVisible;
    public DoodleData doodleData;

    public DoodleState(Lazy provider, Lazy service, Lazy serviceMain, Lazy queryStateProvider) {
        super(provider, 134217728L);
        this.sessionProvider = service;
        this.clientProvider = serviceMain;
        this.queryProvider = queryStateProvider;
    }

    @Override
    protected final void onStateChanged(StateEvent event) {
        // Runs on events with flag 131072 until the doodledata module is available; then it resets
        // the data and visibility once, without notifying, and stops checking.
        if((!this.doodleDataDone) && (event.hasAnyFlag(131072L))) {
            boolean doodleDataDone = false;
            if(((ModuleState)this.sessionProvider.get()).isModuleAvailable("doodledata")) {
                this.doodleData = null;
                this.doodleVisible = false;
                doodleDataDone = true;
            }

            this.doodleDataDone = doodleDataDone;
        }
    }

    @Override
    public final int[] getGenericEvents() {
        return new int[]{5, 16};
    }

    @Override
    public final void onGenericEvent(int eventType, Bundle data) {
        // All three are read before the event type is looked at, on every generic event.
        boolean doodleConfigured = ((ServiceState)this.clientProvider.get()).clientConfig.isDoodleConfigured();
        boolean canShowOnNtp = ((ServiceState)this.clientProvider.get()).clientConfig.featureFlags.hasFlag(562949953421312L);
        boolean isSearchActive = ((SearchState)this.queryProvider.get()).isSearchActive();
        // Events are dropped when no doodle is configured, or when flag 562949953421312 is absent
        // from the client feature flags and a search is active.
        if(doodleConfigured) {
            if(!canShowOnNtp) {
                if(isSearchActive) {
                    return;
                }
            }

            switch(eventType) {
                case 5: {
                    // Visibility only moves from false to true here, notifying once; it is reset
                    // only by the module check in onStateChanged.
                    if(!this.doodleVisible) {
                        this.doodleVisible = true;
                        this.notifyChanged();
                    }
                    break;
                }

                case 16: {
                    // Only the first data bundle is kept. A null bundle makes checkNotNull throw
                    // NullPointerException, and the class loader is set so the Bundle can unparcel
                    // DoodleData.
                    if(this.doodleData == null) {
                        Preconditions.checkNotNull(data);
                        data.setClassLoader(DoodleData.class.getClassLoader());
                        this.doodleData = (DoodleData)data.getParcelable("DoodleData");
                        this.notifyChanged();
                    }
                }
            }
        }
    }

    @Override
    public final String getKey() {
        return (this.doodleData != null) || (this.doodleVisible) ? "doodledata" : null;
    }

    @Override
    public void dump(Dumper dumper) {
    }
}
