/*
 * Keeps location fresh while a search session is active or audio is recording. State events
 * carrying flag 32 or 64 either start or release location work. In local mode it holds a "search"
 * running lock and asks for a refresh when the last fix is missing or stale. Otherwise it holds a
 * delegated request. The worker listens for location setting changes from construction until
 * dispose, and clears caches when they change.
 */
package com.google.android.apps.gsa.extradex.location;

import android.location.Location;

import com.google.android.apps.gsa.location.m$4;
import com.google.android.apps.gsa.location.LocationOracleCore;
import com.google.android.apps.gsa.location.Cancelable;
import com.google.android.apps.gsa.location.RunningLock;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.search.core.google.LocationSettings;
import com.google.android.apps.gsa.search.core.google.ConnectivityCallback;
import com.google.android.apps.gsa.search.core.service.LegacySearchController;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.state.ServiceState;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.search.core.state.AudioState;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.googlequicksearchbox.R;

public class LocationWorker extends ServiceWorker implements ConnectivityCallback {
    private final LocationOracleCore locationManager;
    private final LocationSettings listenerRegistry;
    private final PhenotypeSettings config;
    private final AudioState networkState;
    private final ServiceState preferenceState;
    private final LegacySearchController workerService;
    private Cancelable backgroundRequest;
    private RunningLock searchLease;
    /**
     * Set by dispose so later state events can only release location work, never start it.
     */
    private boolean disposed;

    public LocationWorker(LocationOracleCore locationOracle2, LocationSettings locationSettings, PhenotypeSettings phenotypeSettings, AudioState audioState, ServiceState serviceState, LegacySearchController legacySearchController) {
        super(15);
        this.locationManager = locationOracle2;
        this.listenerRegistry = locationSettings;
        this.config = phenotypeSettings;
        this.networkState = audioState;
        this.preferenceState = serviceState;
        this.workerService = legacySearchController;
        this.listenerRegistry.addListener(this);
    }

    @Override
    public void onStateChanged(StateEvent stateEvent) {
        if (stateEvent.hasAnyFlag(32L) || stateEvent.hasAnyFlag(64L)) {
            // Work is wanted while the session is not idle or recording is on; otherwise the else
            // path releases it.
            if (!this.preferenceState.session.isIdle() || this.networkState.isRecording()) {
                if (this.disposed) {
                    releaseLocationLease();
                    return;
                }
                if (this.locationManager.shouldUseLocal()) {
                    // The null check keeps a single lease per active period, so repeated events do
                    // not acquire the lock again. canUseLocation(false) must allow location before
                    // anything is taken.
                    if (this.searchLease == null && this.listenerRegistry.canUseLocation(false)) {
                        this.searchLease = this.locationManager.newRunningLock("search");
                        this.searchLease.acquire();
                        LocationOracleCore locationOracle = this.locationManager;
                        // The config value is in seconds; for example, 300 becomes an expiry of
                        // 300000 ms.
                        long expiryMillis = this.config.getInt(R.integer.location_expiry_time) * 1000L;
                        // No new refresh is posted while one is already pending.
                        if (!locationOracle.isRefreshPending()) {
                            locationOracle.checkLockHeld("request recent location");
                            Location location = locationOracle.getLastKnownLocation();
                            // Refresh when there is no location yet or the last one is older than the expiry time.
                            if (location == null || locationOracle.clock.currentTimeMillis() - location.getTime() > expiryMillis) {
                                locationOracle.getHandler().post(new m$4(locationOracle));
                            }
                        }
                        return;
                    }
                    return;
                }
                // Outside local mode, a single delegated request is opened and kept until release
                // cancels it.
                if (this.backgroundRequest == null && this.listenerRegistry.canUseLocation(false)) {
                    this.backgroundRequest = this.locationManager.requestDelegate("LocationWorker");
                    return;
                }
                return;
            }
            releaseLocationLease();
        }
    }

    @Override
    public final void onLocationSettingsChanged() {
        // Any location setting change drops cached search state.
        this.workerService.clearCachesAndReset();
    }

    /**
     * Chooses which handle to release from shouldUseLocal at the time of the call, and nulls the
     * handle so a later event can acquire again.
     */
    private final void releaseLocationLease() {
        if (this.locationManager.shouldUseLocal()) {
            if (this.searchLease != null) {
                this.searchLease.release();
                this.searchLease = null;
                return;
            }
            return;
        }
        if (this.backgroundRequest != null) {
            this.backgroundRequest.cancel();
            this.backgroundRequest = null;
        }
    }

    @Override
    public final void dispose() {
        // disposed is set before releasing, so a state event arriving afterwards cannot reacquire
        // the lease.
        this.disposed = true;
        releaseLocationLease();
        this.listenerRegistry.removeListener(this);
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("LocationWorker");
        dumper.dump(this.config);
        dumper.dump(this.networkState);
        dumper.dump(this.preferenceState);
    }
}
