// Stand-in for Play services' client library (com.google.android.gms.reminders.RemindersApi): no
// account holds reminders on this machine, so loads find none; listeners are kept.
package com.google.android.gms.reminders;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.u;
import com.google.android.gms.reminders.model.p;

import java.util.ArrayList;
import java.util.List;

public final class RemindersApi {
    private final List<g> listeners = new ArrayList<>();

    RemindersApi() {
    }

    /** Loads the reminders the options select. */
    public final u a(GoogleApiClient client, LoadRemindersOptions options) {
        final Status status = new Status(0);
        final p tasks = new p(new ArrayList<>());
        return u.of(new e_2() {
            @Override
            public p aBo() {
                return tasks;
            }

            @Override
            public Status avN() {
                return status;
            }
        });
    }

    /** Registers a listener for changes. */
    public final synchronized u a(GoogleApiClient client, g listener) {
        this.listeners.add(listener);
        return u.of(new Status(0));
    }
}
