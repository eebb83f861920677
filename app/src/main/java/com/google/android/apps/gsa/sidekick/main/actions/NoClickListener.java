/*
 * Handles a tap on the no button: it logs the entry's no action through the remote client, asks
 * the client to invalidate entries when the action is marked to do so, and closes the interstitial
 * without opening any URL.
 */
package com.google.android.apps.gsa.sidekick.main.actions;

import android.view.View;

import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.sidekick.shared.remoteapi.LoggingRequest;
import com.google.protos.sidekick.entries.ActionInfo;
import com.google.protos.sidekick.entries.Entry;

class NoClickListener implements View.OnClickListener {
    final ActionInfo action;
    final ClickInterstitialActivity activity;
    final Entry entry;

    NoClickListener(ClickInterstitialActivity clickInterstitialActivity, Entry entry, ActionInfo action) {
        this.activity = clickInterstitialActivity;
        this.entry = entry;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        LoggingRequest loggingRequest = LoggingRequest.create(this.entry, this.action.type, null);
        ((NowRemoteClient) this.activity.clientProvider.get()).sendLoggingRequest(loggingRequest);
        if (this.action.invalidatesEntries) ((NowRemoteClient) this.activity.clientProvider.get()).invalidateEntries();
        // Finish comes last, so both remote calls are issued while the activity is still live.
        this.activity.finish();
    }
}
