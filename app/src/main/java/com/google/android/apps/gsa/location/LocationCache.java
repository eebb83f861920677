/*
 * Holds the oracle's location fixes and status under one lock: a single latest fix from live
 * updates, a list of recent fixes replaced in bulk, and a LocationQuality status. The writers are
 * addFix and setFixes. Each re-runs a newest-fix check that, when the latest fix is at least as
 * new as the last listed one, passes the combined list to
 * LocationOracleCore.estimateSpeedAndBearing. Freshness checks read the oracle's clock, and
 * getLatestFix hands out a copy of the chosen Location.
 */
package com.google.android.apps.gsa.location;

import android.location.Location;

import com.google.android.apps.gsa.location.metadata.LocationQuality;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

class LocationCache {
    private LocationFix latestFix;
    /**
     * Elapsed-realtime moment when latestFix was stored, not the fix's own time; hasRecentFix
     * measures the latest fix's age from this value.
     */
    private long latestFixTime;
    private final Object mLock;
    final LocationOracle oracle;
    /**
     * Recent fixes in the order given to setFixes; the last element is treated as the newest by
     * getLatestFix and publishIfNewest.
     */
    private List recentFixes;
    private LocationQuality lastStatus;

    LocationCache(LocationOracle oracle) {
        this.oracle = oracle;
        this.mLock = new Object();
        this.recentFixes = new ArrayList();
        this.lastStatus = new LocationQuality().setMode(10);
    }

    /**
     * True when the latest fix was stored no more than maxAgeMillis ago on the elapsed-realtime
     * clock, or when any recent fix's own wall-clock time is within maxAgeMillis of now. For
     * example, with maxAge 60000 and a latest fix stored 30000 ms ago, it returns true without
     * scanning the list. Callers already holding mLock re-enter it.
     */
    private boolean hasRecentFix(long maxAgeMillis) {
        synchronized (this.mLock) {
            long elapsedRealtime = this.oracle.clock.elapsedRealtime();
            if (this.latestFix != null && elapsedRealtime - this.latestFixTime <= maxAgeMillis) {
                return true;
            }
            for (LocationFix fix : (List<LocationFix>) this.recentFixes) {
                if (this.oracle.clock.currentTimeMillis() - fix.location.getTime() <= maxAgeMillis) {
                    return true;
                }
            }
            return false;
        }
    }

    final boolean hasAnyFix() {
        boolean hasFix;
        synchronized (this.mLock) {
            hasFix = (this.recentFixes.isEmpty() && this.latestFix == null) ? false : true;
        }
        return hasFix;
    }

    final Location getRecentLocation(long maxAgeMillis) {
        synchronized (this.mLock) {
            // The freshness test and the read share one hold of mLock, so a concurrent addFix or
            // setFixes cannot change the fixes between them; the location comes from getLatestFix
            // and is therefore a copy.
            if (hasRecentFix(maxAgeMillis)) {
                Location location = getLatestFix().location;
                return location;
            }
            return null;
        }
    }

    final LocationFix getLatestFix() {
        synchronized (this.mLock) {
            LocationFix locationFix = null;
            // Prefers latestFix and falls back to the last recent fix; returns null when neither
            // exists.
            if (this.latestFix != null) {
                locationFix = this.latestFix;
            } else if (!this.recentFixes.isEmpty()) {
                locationFix = (LocationFix) this.recentFixes.get(this.recentFixes.size() - 1);
            }
            if (locationFix != null) {
                // A new Location is built so callers cannot alter the cached one; the metadata
                // object is shared, not copied.
                Location location = new Location(locationFix.location);
                LocationFix locationFix2 = new LocationFix(location, locationFix.metadata);
                return locationFix2;
            }
            return null;
        }
    }

    final List getAllLocations() {
        List arrayList = new ArrayList();
        synchronized (this.mLock) {
            // Recent fix locations are added as stored, followed by a copy of the latest fix's
            // location if there is one; the list itself is new on each call.
            for (LocationFix fix : (List<LocationFix>) this.recentFixes) {
                arrayList.add(fix.location);
            }
            if (this.latestFix != null) {
                arrayList.add(new Location(this.latestFix.location));
            }
        }
        return arrayList;
    }

    final LocationQuality getStatus() {
        LocationQuality locationQuality;
        synchronized (this.mLock) {
            locationQuality = this.lastStatus;
        }
        return locationQuality;
    }

    final void setStatus(LocationQuality metadata) {
        synchronized (this.mLock) {
            this.lastStatus = metadata;
        }
    }

    final void addFix(LocationFix locationFix) {
        Preconditions.checkNotNull(locationFix);
        synchronized (this.mLock) {
            // Only fixes that report an accuracy are stored, and storing one clears the status to
            // null. A fix without accuracy leaves the stored fixes untouched and records a mode 5
            // status instead.
            if (locationFix.location.hasAccuracy()) {
                this.latestFix = locationFix;
                this.latestFixTime = this.oracle.clock.elapsedRealtime();
                this.lastStatus = null;
                publishIfNewest();
            } else {
                this.lastStatus = new LocationQuality();
                this.lastStatus.setMode(5);
            }
        }
    }

    final void setFixes(List list) {
        Preconditions.checkNotNull(list);
        // An empty list is ignored, so existing recent fixes survive; otherwise the contents
        // replace the old list wholesale.
        if (!list.isEmpty()) {
            synchronized (this.mLock) {
                this.recentFixes.clear();
                this.recentFixes.addAll(list);
                publishIfNewest();
            }
        }
    }

    private void publishIfNewest() {
        synchronized (this.mLock) {
            if (this.latestFix != null && !this.recentFixes.isEmpty()) {
                // Runs only when both a latest fix and recent fixes exist and the latest fix's
                // time is at or after the last recent fix's, e.g. 1000 against 900. The recent
                // fixes, followed by the latest fix, then go to estimateSpeedAndBearing.
                if (this.latestFix.location.getTime() >= ((LocationFix) this.recentFixes.get(this.recentFixes.size() - 1)).location.getTime()) {
                    List arrayList = new ArrayList(this.recentFixes.size() + 1);
                    arrayList.addAll(this.recentFixes);
                    arrayList.add(this.latestFix);
                    LocationOracleCore.estimateSpeedAndBearing(arrayList);
                }
            }
        }
    }
}
