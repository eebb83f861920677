/*
 * Broadcast receiver that acts only on the DATA_BACKEND_VERSION_STORE action, and only once the
 * owner has entries and a nonzero last update time.
 */
package com.google.android.apps.gsa.extradex.kato.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class EntryProvider$2 extends BroadcastReceiver {
    final EntryProvider owner;

    EntryProvider$2(EntryProvider entryProvider) {
        this.owner = entryProvider;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.owner.hasEntries() && this.owner.getLastUpdateTime() != 0 && "com.google.android.apps.sidekick.DATA_BACKEND_VERSION_STORE".equals(intent.getAction())) {
            // When config flag 822 is false, refreshEntries runs first; requestRefresh(29) follows
            // in both cases.
            if (!this.owner.flags.configFlags.getBoolean(822)) {
                this.owner.refreshEntries();
            }
            this.owner.requestRefresh(29);
        }
    }
}
