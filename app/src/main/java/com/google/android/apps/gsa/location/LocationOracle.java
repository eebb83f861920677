/*
 * Coordinates location access. It owns a LocationCache, turns interest tickets into listener-based
 * updates from the fix provider, and starts or stops background updates according to the location
 * setting and the LOCATION_HISTORY_AND_REPORTING flag. Two locks split the state: stateLock guards
 * background requests for start and stop, while ticketsLock guards the ticket map and whether
 * listener updates are requested. Adding the first ticket schedules setup tasks, and removing the
 * last one withdraws listener updates. getLastLocation serves fresh cache hits directly and
 * otherwise queries both the location fetcher and the fix provider, attaching callbacks on the
 * non-UI task runner.
 */
package com.google.android.apps.gsa.location;

import android.location.Location;
import android.location.LocationManager;

import com.google.android.apps.gsa.location.metadata.LocationQuality;
import com.google.android.apps.gsa.search.core.FeatureFlag;
import com.google.android.apps.gsa.search.core.FlagReader;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.LocationSettings;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedFutureCallback;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.gms.location.LocationRequest;
import com.google.android.libraries.clock.Clock;
import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Set;
import java.util.WeakHashMap;

public class LocationOracle implements Dumpable {
    private static final FeatureFlag[] requiredFlags = new FeatureFlag[]{FeatureFlag.LOCATION_HISTORY_AND_REPORTING};
    final Clock clock;
    final LocationCache cache;
    final FixProvider locationClient;
    private final GsaConfigFlags configFlags;
    private final LocationRequester locationFetcher;
    private final FlagReader flagReader;
    private final LocationManager locationManager;
    private final Object stateLock = new Object();
    /**
     * Set by start and cleared by stop under stateLock, so repeated start calls request background
     * updates only once.
     */
    private boolean backgroundRequestsActive;
    /**
     * Guarded by ticketsLock; it stops updateBackgroundRequests from registering the listener
     * twice and lets stopLocationUpdates skip removal when nothing was requested.
     */
    private boolean updatesRequested;
    private final com.google.android.gms.location.LocationListener locationListener = new LocationUpdateListener(this);
    final NamedFutureCallback lastLocationCallback = new LocationHistoryCallback(this, "get location history", 2, 0);
    final LocationSettings searchSettings;
    private final NamedRunnable foregroundUpdatesTask = new BackgroundRequestTask(this, "start foreground interest updates", 2, 0);
    /**
     * Tickets are weak keys mapped to their source string, so the map alone does not keep a ticket
     * alive once its holder drops it.
     */
    private final WeakHashMap interestTickets = new WeakHashMap();
    private final Object ticketsLock = new Object();
    private final LocationSettingsListener settingsListener;
    final TaskRunnerNonUi taskRunner;
    static final Function locationExtractor = new LocationExtractor();

    /**
     * Every field is assigned before the oracle registers itself for dumps and adds its settings
     * listener, so either of those can reach it fully set up.
     */
    public LocationOracle(Clock clock, TaskRunnerNonUi taskRunner, FixProvider lcc, GsaConfigFlags configFlags, LocationRequester lf, FlagReader flagReader, LocationManager locationManager, LocationSettings settings, DumpableRegistry registry) {
        this.clock = clock;
        this.taskRunner = taskRunner;
        this.locationClient = lcc;
        this.configFlags = configFlags;
        this.locationFetcher = lf;
        this.flagReader = flagReader;
        this.locationManager = locationManager;
        this.cache = new LocationCache(this);
        this.settingsListener = new LocationSettingsListener(this);
        this.searchSettings = settings;
        registry.register(this);
        this.searchSettings.addListener(this.settingsListener);
    }

    public final void start() {
        synchronized (this.stateLock) {
            // With the setting off, start only records a mode 6 status. Otherwise it requests
            // background updates every 360000 ms (six minutes), but only if they are not already
            // active and the feature flag is on.
            if (!isLocationHistoryEnabled()) {
                this.cache.setStatus(new LocationQuality().setMode(6));
            } else if (!(this.backgroundRequestsActive || !isFeatureEnabled())) {
                Logger2.info("LocationOracle", "Starting background requests");
                this.locationClient.requestBackgroundUpdates(360000L);
                this.backgroundRequestsActive = true;
            }
        }
    }

    public final void stop() {
        synchronized (this.stateLock) {
            // Calling stop when no background requests are active does nothing.
            if (this.backgroundRequestsActive) {
                Logger2.info("LocationOracle", "Stopping background requests");
                this.locationClient.removeBackgroundUpdates();
                this.backgroundRequestsActive = false;
            }
        }
    }

    public final ListenableFuture getLastLocation(long maxAgeMillis) {
        // A cached fix no older than maxAgeMillis is returned at once, with no provider call.
        Location location = this.cache.getRecentLocation(maxAgeMillis);
        if (location != null) {
            return Futures.immediateFuture(location);
        }
        // On a miss, a fresh request goes to the fetcher with lastLocationCallback attached. The
        // fix provider's last location, with its own callback, is the future returned to the
        // caller.
        ListenableFuture future = requestFreshLocation();
        TaskRunnerNonUi taskRunnerNonUi = this.taskRunner;
        taskRunnerNonUi.addNonUiCallback(future, this.lastLocationCallback);
        ListenableFuture future2 = locationClient.getLastLocation();
        taskRunnerNonUi = this.taskRunner;
        taskRunnerNonUi.addNonUiCallback(future2, new LastLocationCallback(this, "getLastLocation", 2, 0));
        return future2;
    }

    public final Cancelable addInterest(String source) {
        // Every call makes a new ticket, even for a repeated source string, so each caller must
        // cancel its own.
        long now = this.clock.currentTimeMillis();
        LocationInterestTicket ticket = new LocationInterestTicket(this, source, now);
        synchronized (this.ticketsLock) {
            this.interestTickets.put(ticket, source);
            // Only the change from no tickets to one triggers work. With the setting on, the
            // foreground update task and a history request run on the non-UI runner; with it off,
            // the cache gets a mode 6 status.
            if (this.interestTickets.size() == 1) {
                if (isLocationHistoryEnabled()) {
                    this.taskRunner.runNonUiTask(this.foregroundUpdatesTask);
                    this.taskRunner.runNonUiTask(new RequestLocationTask(this, "get location history", 2, 0));
                } else {
                    this.cache.setStatus(new LocationQuality().setMode(6));
                }
            }
        }
        return ticket;
    }

    final void updateBackgroundRequests(boolean checkSetting) {
        synchronized (this.ticketsLock) {
            // Proceeds only when the setting check is skipped or passes, listener updates are not
            // already requested, and at least one ticket exists. The request asks for updates
            // every hour (3600000 ms), no faster than every six minutes (360000 ms), at balanced
            // power priority.
            if (!(checkSetting && !this.searchSettings.isLocationEnabled(true)) && !this.updatesRequested && !this.interestTickets.isEmpty()) {
                LocationRequest request = new LocationRequest().setFastestInterval(360000L).setInterval(3600000L).setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                FixProvider locationClient = this.locationClient;
                com.google.android.gms.location.LocationListener locationListener = this.locationListener;
                locationClient.submit(new RequestListenerUpdatesCallable(locationClient, request, locationListener), "requestLocationUpdates");
                this.updatesRequested = true;
            }
        }
    }

    final void removeInterest(Cancelable ticket) {
        synchronized (this.ticketsLock) {
            // Removing the last ticket withdraws listener updates; stopLocationUpdates re-enters
            // ticketsLock, which Java monitors allow.
            this.interestTickets.remove(ticket);
            if (this.interestTickets.isEmpty()) {
                stopLocationUpdates();
            }
        }
    }

    final void stopLocationUpdates() {
        synchronized (this.ticketsLock) {
            // Removal is submitted only if updates were requested. The flag is then cleared so a
            // later updateBackgroundRequests can register again.
            if (this.updatesRequested) {
                FixProvider locationClient = this.locationClient;
                com.google.android.gms.location.LocationListener locationListener = this.locationListener;
                locationClient.submit(new RemoveListenerUpdatesCallable(locationClient, locationListener), "stopBackgroundUpdates");
                this.updatesRequested = false;
            }
        }
    }

    private boolean isLocationHistoryEnabled() {
        return this.searchSettings.isLocationEnabled(false);
    }

    @Override
    public void dump(Dumper dumper) {
        synchronized (this.ticketsLock) {
            for (LocationInterestTicket ticket : (Set<LocationInterestTicket>) this.interestTickets.keySet()) {
                dumper.dump(ticket);
            }
        }
    }

    final ListenableFuture requestFreshLocation() {
        // With the flag on, the fetcher receives config integers 1005, 1006 and 1004 plus 1000L.
        // With it off, the future completes with null, so its callbacks see a null location.
        if (isFeatureEnabled()) {
            return this.locationFetcher.requestLocation(this.configFlags.getInteger(1005), this.configFlags.getInteger(1006), this.configFlags.getInteger(1004), 1000L);
        }
        return Futures.immediateFuture(null);
    }

    // Picks the more accurate of the last network and GPS fixes.
    final Location getBestLastKnownLocation() {
        Location network = this.locationManager.getLastKnownLocation("network");
        Location gps = this.locationManager.getLastKnownLocation("gps");
        // Worked cases: network accuracy 20 against GPS accuracy 50 returns network, and equal
        // accuracies keep GPS. Network without accuracy against GPS with accuracy returns GPS, and
        // neither with accuracy returns null. A missing network fix returns the GPS fix, which may
        // itself be null.
        if (network != null) {
            if (gps == null) {
                gps = network;
            } else if (network.hasAccuracy()) {
                if (!gps.hasAccuracy() || network.getAccuracy() < gps.getAccuracy()) {
                    gps = network;
                }
            } else if (!gps.hasAccuracy()) {
                gps = null;
            }
        }
        return gps;
    }

    final LocationFix newFix(Location location, int mode) {
        // Each fix gets its own LocationQuality carrying only the given mode.
        LocationQuality metadata = new LocationQuality();
        metadata.setMode(mode);
        return new LocationFix(location, metadata);
    }

    private boolean isFeatureEnabled() {
        // Reads the single required flag and reports whether it is on; start and
        // requestFreshLocation both depend on this result.
        return flagReader.getFlags(requiredFlags).isEnabled(FeatureFlag.LOCATION_HISTORY_AND_REPORTING);
    }
}
