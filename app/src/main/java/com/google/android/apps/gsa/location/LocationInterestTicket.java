/*
 * Represents one caller's registered interest in location updates, holding the oracle, a source
 * tag and a creation time in milliseconds. Cancelling hands the ticket back to the oracle for
 * removal. Dumping writes the tag as non-sensitive and the creation date as sensitive.
 */
package com.google.android.apps.gsa.location;

import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

import java.util.Date;

class LocationInterestTicket implements Cancelable, Dumpable {
    private final long createdAtMillis;
    final LocationOracle oracle;
    private final String tag;

    public LocationInterestTicket(LocationOracle oracle, String tag, long createdAtMillis) {
        this.oracle = oracle;
        this.tag = tag;
        this.createdAtMillis = createdAtMillis;
    }

    @Override
    public final void cancel() {
        this.oracle.removeInterest(this);
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.forKey("LocationInterestTicket").format("%s:%s", Redactable.nonSensitive(this.tag), Redactable.sensitive(new Date(this.createdAtMillis)));
    }
}
