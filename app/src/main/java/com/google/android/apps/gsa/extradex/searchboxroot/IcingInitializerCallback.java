/*
 * Feeds Integer availability states into IcingInitializer.handleAvailability. A null value is
 * skipped without error, and consume returns true in both cases; an object that is not an Integer
 * fails at the cast.
 */
package com.google.android.apps.gsa.extradex.searchboxroot;

import com.google.android.apps.gsa.shared.util.Consumer;

class IcingInitializerCallback implements Consumer {
    final IcingInitializer icingInitializer;

    IcingInitializerCallback(IcingInitializer icingInitializer) {
        this.icingInitializer = icingInitializer;
    }

    @Override
    public final boolean consume(Object obj) {
        Integer num = (Integer) obj;
        if (num != null) {
            icingInitializer.handleAvailability(num.intValue());
        }
        return true;
    }
}
