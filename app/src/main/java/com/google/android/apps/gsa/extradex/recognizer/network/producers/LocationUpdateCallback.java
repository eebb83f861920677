/*
 * Location callback that feeds fixes and availability changes into a PinholeProducer. Each
 * location result takes the last fix from the result's gAg list, or null when it is empty, pairs
 * it with the producer's lastLocationState and passes it to the function. Availability updates
 * become a LocationQuality. When its confidence or source differs from the stored quality, the new
 * quality is stored. If, in addition, no location is known and none is available, a geo header
 * without a location is sent through the callback.
 */
package com.google.android.apps.gsa.extradex.recognizer.network.producers;

import android.location.Location;
import android.util.Pair;

import com.google.android.apps.gsa.location.LocationWithSource;
import com.google.android.apps.gsa.location.metadata.LocationQuality;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.logger.LogEventContext;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.common.base.Function;

class LocationUpdateCallback extends LocationCallback {
    final PinholeProducer producer;
    final LogEventContext logEvent;
    final Function function;
    final ResultCallback callback;
    /**
     * Ensures the event is logged for the first location result only.
     */
    private boolean logged = false;

    LocationUpdateCallback(PinholeProducer producer, LogEventContext logEvent, Function function, ResultCallback callback) {
        this.producer = producer;
        this.logEvent = logEvent;
        this.function = function;
        this.callback = callback;
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        Location location;
        if (!this.logged) {
            EventLogger.log(EventLogger.createEvent(385, this.logEvent));
            this.logged = true;
        }
        Function function = this.function;
        if (locationResult.gAg.size() == 0) {
            location = null;
        } else {
            // The last entry in the list is used and earlier ones are dropped.
            location = (Location) locationResult.gAg.get(locationResult.gAg.size() - 1);
        }
        function.apply(new LocationWithSource(location, this.producer.lastLocationState));
    }

    @Override
    public final void onLocationAvailability(LocationAvailability locationAvailability) {
        boolean unchanged = true;
        // Mode is fixed at 1; confidence and source are copied only when an availability object is
        // given.
        LocationQuality locationQuality = new LocationQuality();
        locationQuality.setMode(1);
        if (locationAvailability != null) {
            locationQuality.setConfidence(locationAvailability.gzV);
            locationQuality.setSource(locationAvailability.gzW);
        }
        LocationQuality locationQuality2 = this.producer.lastLocationState;
        // The new quality is never null here, so this reduces to comparing confidence and source
        // with the stored quality, or to "changed" when nothing is stored yet.
        if ((locationQuality2 != null || locationQuality != null)
                && (locationQuality2 == null || locationQuality == null
                        || locationQuality2.confidence != locationQuality.confidence
                        || locationQuality2.source != locationQuality.source)) {
            unchanged = false;
        }
        if (!unchanged) {
            if (this.producer.lastLocation == null && !locationAvailability.isLocationAvailable()) {
                Pair buildGeoHeader = this.producer.uriBuilder.buildGeoHeader(null, locationQuality);
                this.callback.onResult(this.producer.createRequestWithHeader((String) buildGeoHeader.first, (String) buildGeoHeader.second));
            }
            this.producer.lastLocationState = locationQuality;
        }
    }
}
