/*
 * Named runnable that, when run, makes the owning EntryProvider show notifications right away for
 * the RefreshListener captured at construction; name, type and priority go straight to
 * NamedRunnable.
 */
package com.google.android.apps.gsa.extradex.kato.provider;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.sidekick.main.notifications.RefreshListener;

class EntryProvider$5 extends NamedRunnable {
    final EntryProvider owner;
    final RefreshListener notification;

    EntryProvider$5(EntryProvider entryProvider, String name, int type, int priority, RefreshListener refreshListener) {
        super(name, type, priority);
        this.owner = entryProvider;
        this.notification = refreshListener;
    }

    @Override
    public void run() {
        this.owner.showNotificationsNow(this.notification);
    }
}
