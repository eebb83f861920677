/*
 * Handles entries-updated broadcasts for a PredictiveCardRefreshManager. It reads the integer
 * extras "type" and "refresh_type" and routes each type to the owner: starting a fetch, updating
 * the timestamp or error display, editing single entries in the owner's CardsView, opening a
 * progress request, or launching an activity. The owner's activeRequest, currentCluster and
 * lastResponseId are touched only while owner.lock is held, but view and fetch calls run outside
 * it.
 */
package com.google.android.apps.gsa.sidekick.shared.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.sidekick.shared.util.ActionUtil;
import com.google.android.googlequicksearchbox.R;
import com.google.protos.sidekick.entries.Entry;

import java.util.List;

class CardsUpdateReceiver extends BroadcastReceiver {
    final PredictiveCardRefreshManager owner;

    CardsUpdateReceiver(PredictiveCardRefreshManager predictiveCardRefreshManager) {
        this.owner = predictiveCardRefreshManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or a disabled view drops the broadcast. A missing "type" reads as -1 and
        // falls to the default branch.
        if (intent != null && this.owner.cardsView.isEnabled()) {
            int intExtra = intent.getIntExtra("type", -1);
            int intExtra2 = intent.getIntExtra("refresh_type", 0);
            // Only types 0 and 6 pass through this filter. It runs under the lock because
            // processCardsResponse writes currentCluster from a background thread.
            if (intExtra == 0 || intExtra == 6) {
                synchronized (this.owner.lock) {
                    // Skip background updates while cards are already shown.
                    if (RefreshTypes.isBackgroundRefresh(intExtra2) && this.owner.cardsView.isVisible() && this.owner.currentCluster != null) {
                        return;
                    }
                }
            }
            switch (intExtra) {
                case 0:
                case 1:
                case 2:
                    // Types 0 to 2 take over the pending request handle. It is detached from the
                    // owner and its timeout is cancelled under the lock, then it is passed to
                    // forceRefresh or startFetch.
                    CardRefreshHandle cardRefreshHandle;
                    synchronized (this.owner.lock) {
                        // With refresh_type 5 and the toast preference on, the held cluster is
                        // dropped. startFetch may then open a fresh request when no handle was
                        // passed.
                        if (intExtra2 == 5 && this.owner.prefs.getBoolean("GSAPrefs.now_background_refresh_toast_enabled", false)) {
                            this.owner.currentCluster = null;
                        }
                        cardRefreshHandle = this.owner.activeRequest;
                        this.owner.activeRequest = null;
                        this.owner.taskRunner.cancelUiTask(this.owner.timeoutTask);
                    }
                    if (intExtra == 2) {
                        this.owner.forceRefresh(cardRefreshHandle);
                        return;
                    } else {
                        this.owner.startFetch(cardRefreshHandle);
                        return;
                    }
                case 3:
                    // Type 3 closes the current request. An authentication failure shows an error;
                    // otherwise the timestamp is redrawn from lastResponseId. In both cases the
                    // active handle is released and cleared.
                    if (intent.getBooleanExtra("refresh_error_auth", false)) {
                        this.owner.cardsView.showErrorMessage(R.string.error_authenticating_user);
                    } else {
                        long j;
                        synchronized (this.owner.lock) {
                            j = this.owner.lastResponseId;
                        }
                        this.owner.cardsView.updateTimestamp(j, this.owner.clock);
                    }
                    synchronized (this.owner.lock) {
                        if (this.owner.activeRequest != null) {
                            this.owner.activeRequest.release();
                            this.owner.activeRequest = null;
                        }
                    }
                    return;
                case 4:
                    this.owner.cardsView.updateEntry(ActionUtil.getEntry(intent, "updated_entry"));
                    return;
                case 5:
                    Entry entry = ActionUtil.getEntry(intent, "entry");
                    List childEntries = ActionUtil.getChildEntries(intent, "child_entries");
                    this.owner.cardsView.updateEntryWithChildren(entry, childEntries);
                    return;
                case 6:
                    // The extra is read again with a default of -1, so when it is absent this
                    // value differs from intExtra2, which defaulted to 0.
                    int refreshRequestType = intent.getIntExtra("refresh_type", -1);
                    synchronized (this.owner.lock) {
                        // Before a non-user refresh, the visible cluster's scroll position is
                        // reported. reportVisibleCluster needs a non-null currentCluster, and this
                        // check under the same lock guarantees it.
                        if (!RefreshTypes.isUserRefresh(intExtra2) && this.owner.currentCluster != null) {
                            this.owner.reportVisibleCluster();
                        }
                        if (this.owner.prefs.getBoolean("GSAPrefs.now_background_refresh_toast_enabled", false)) {
                            this.owner.currentCluster = null;
                        }
                    }
                    // A progress request opens only for non-silent refreshes of type 0, type 10 or
                    // a user refresh. newRequest merges it into any handle already active.
                    if (!RefreshTypes.isSilentRefresh(refreshRequestType) && (refreshRequestType == 0 || refreshRequestType == 10 || RefreshTypes.isUserRefresh(refreshRequestType))) {
                        this.owner.newRequest("CardsUpdateReceiver.onReceive(type=%d, entriesRefreshRequestType=%d)", Integer.valueOf(intExtra), Integer.valueOf(refreshRequestType));
                    }
                    return;
                case 7:
                    // Type 7 releases every tracked request. When the stream is disabled,
                    // disabled_reason 2 opens the settings activity and any other reason opens the
                    // search activity.
                    this.owner.releaseRequests();
                    int intExtra3 = intent.getIntExtra("disabled_reason", -1);
                    if (!intent.getBooleanExtra("np_stream_enabled", false)) {
                        if (intExtra3 == 2) {
                            startActivityByName("com.google.android.apps.gsa.velvet.ui.settings.SettingsActivity", 268435456);
                            return;
                        } else {
                            startActivityByName("com.google.android.googlequicksearchbox.SearchActivity", 268435456);
                            return;
                        }
                    }
                    return;
                case 9:
                    Entry entry3 = ActionUtil.getEntry(intent, "entry");
                    List childEntries3 = ActionUtil.getChildEntries(intent, "child_entries");
                    this.owner.cardsView.addEntry(entry3, childEntries3);
                    return;
                case 10:
                    // Type 10 always releases requests and opens the search activity. Type 8 and
                    // unknown types are ignored.
                    this.owner.releaseRequests();
                    startActivityByName("com.google.android.googlequicksearchbox.SearchActivity", 268435456);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Builds an explicit intent for the given class in a fixed package, adds the caller's flags
     * and starts it from the owner's context.
     */
    private final void startActivityByName(String str, int i) {
        Intent intent = new Intent();
        intent.setClassName("com.skt.rsm.navibox", str);
        intent.addFlags(i);
        this.owner.context.startActivity(intent);
    }
}
