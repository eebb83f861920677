/*
 * Handles a tap on the yes button. It sends the same logging request and optional invalidation as
 * the no path, then opens the OpenUrlAction taken from the intent and closes the interstitial. The
 * entry, action and URL action are final fields set when onCreate builds the listener, so a tap
 * acts on the entry that was shown.
 */
package com.google.android.apps.gsa.sidekick.main.actions;

import android.view.View;

import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec;
import com.google.android.apps.gsa.sidekick.shared.helper.SidekickHelper;
import com.google.android.apps.sidekick.protos.actions.OpenUrlAction;
import com.google.android.sidekick.shared.remoteapi.LoggingRequest;
import com.google.protos.sidekick.entries.ActionInfo;
import com.google.protos.sidekick.entries.Entry;

class YesClickListener implements View.OnClickListener {
    final ActionInfo action;
    final ClickInterstitialActivity activity;
    final Entry entry;
    final OpenUrlAction openUrlAction;

    YesClickListener(ClickInterstitialActivity clickInterstitialActivity, Entry entry, ActionInfo action, OpenUrlAction openUrlAction) {
        this.activity = clickInterstitialActivity;
        this.entry = entry;
        this.action = action;
        this.openUrlAction = openUrlAction;
    }

    @Override
    public void onClick(View view) {
        LoggingRequest loggingRequest = LoggingRequest.create(this.entry, this.action.type, null);
        ((NowRemoteClient) this.activity.clientProvider.get()).sendLoggingRequest(loggingRequest);
        if (this.action.invalidatesEntries) ((NowRemoteClient) this.activity.clientProvider.get()).invalidateEntries();
        // Opening the URL comes after the logging request is handed to the client and before
        // finish, so the activity is still live when it is passed as the launch context.
        SidekickHelper.openUrl(this.activity, (ActionHelperSpec) this.activity.helperProvider.get(), this.openUrlAction, null, false);
        this.activity.finish();
    }
}
