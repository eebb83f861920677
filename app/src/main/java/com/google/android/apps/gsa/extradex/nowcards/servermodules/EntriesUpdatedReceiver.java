package com.google.android.apps.gsa.extradex.nowcards.servermodules;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.googlequicksearchbox.R;

/**
 * Registered by a selector module while the update that a selection asked for is on its way:
 * once the entries are updated, the module's progress bar goes away.
 */
class EntriesUpdatedReceiver extends BroadcastReceiver {
    final SelectorModule module;

    EntriesUpdatedReceiver(SelectorModule selectorModule) {
        this.module = selectorModule;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        View progressBar = this.module.mView == null ? null : this.module.mView.findViewById(R.id.ttl_progress_bar);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
