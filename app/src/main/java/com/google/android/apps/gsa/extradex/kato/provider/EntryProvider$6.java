/*
 * Named runnable that, when run, has the owning EntryProvider schedule trigger re-evaluation for
 * the TriggerEntryFilter captured at construction; name, type and priority go straight to
 * NamedRunnable.
 */
package com.google.android.apps.gsa.extradex.kato.provider;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.sidekick.main.entry.TriggerEntryFilter;

class EntryProvider$6 extends NamedRunnable {
    final EntryProvider owner;
    final TriggerEntryFilter entryUpdate;

    EntryProvider$6(EntryProvider entryProvider, String name, int type, int priority, TriggerEntryFilter triggerEntryFilter) {
        super(name, type, priority);
        this.owner = entryProvider;
        this.entryUpdate = triggerEntryFilter;
    }

    @Override
    public void run() {
        this.owner.scheduleTriggerReevaluation(this.entryUpdate);
    }
}
