/*
 * Bridges search-service callbacks to the voice command screen: recognition states become
 * VoiceUiView calls, errors become error displays, and the first recognized result ends the
 * session. The ui and session are shared by all callbacks, and the resultDelivered flag makes
 * showCards and onQuerySubmitted race to deliver a single result. A result either executes the
 * selected voice action through the session's controller client or, via finishWithQuery, hands the
 * spoken text back to the caller and finishes the activity.
 */
package com.google.android.apps.gsa.extradex.intentapi;

import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.apps.gsa.search.shared.actions.ParcelableVoiceAction;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.search.shared.actions.util.ActionUtil;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.search.shared.service.NoOpSearchServiceUiCallback;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.googlequicksearchbox.R;
import com.google.common.collect.Lists;
import com.google.protos.actions.data.ActionEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VoiceCommandSSCallback extends NoOpSearchServiceUiCallback {
    private final VoiceUiView ui;
    private final VoiceCommandSession session;
    /**
     * Set by the first of showCards or onQuerySubmitted to deliver a result, so only one result is
     * ever delivered and all later calls are ignored.
     */
    private boolean resultDelivered = false;

    public VoiceCommandSSCallback(VoiceUiView ui, VoiceCommandSession session) {
        this.ui = ui;
        this.session = session;
    }

    /**
     * A SearchError is stored on the session and shown with its own message, type and two flag
     * bits (32 and 64); any other action counts as an unexpected server error, so the stored error
     * is cleared and a fixed server_error message with type 3 is shown.
     */
    public final void onVoiceAction(ParcelableVoiceAction action) {
        VoiceAction voiceAction = action.voiceAction;
        if (voiceAction instanceof SearchError) {
            SearchError error = (SearchError) voiceAction;
            this.session.setLastError(error);
            this.ui.showError(error.getMessageId(2), error.errorType, error.hasFlag(32L), error.hasFlag(64L));
        } else {
            this.session.setLastError(null);
            this.ui.showError(R.string.server_error, 3, false, true);
        }
    }

    public final void onStateChanged(int state) {
    }

    /**
     * Maps recognition state codes to UI calls: 0, 6, 8 and 9 leave the UI unchanged, 3 and 10
     * both show recording, and an unknown code is only logged as a warning, so the screen keeps
     * its previous state.
     */
    public final void showRecognitionState(int state) {
        switch (state) {
            case 0:
            case 6:
            case 8:
            case 9:
                return;
            case 1:
                this.ui.showInitializing();
                return;
            case 2:
                this.ui.showListening();
                return;
            case 3:
            case 10:
                this.ui.showRecording();
                return;
            case 4:
                this.ui.showProcessing();
                return;
            case 5:
                this.ui.showIdle();
                return;
            default:
                Logger2.w("VoiceCommandSSCallback", new StringBuilder(30).append("unrecognized state ").append(state).toString(), new Object[0]);
                return;
        }
    }

    public final void showCards(Query query, List actions, CardDecision cardDecision, int selectedActionIndex) {
        if (!this.resultDelivered) {
            // With no selection (-1) nothing is delivered now, and a later onQuerySubmitted
            // delivers the query.
            if (selectedActionIndex != -1) {
                // The index is used directly on actions, so it must be within the list; a null
                // entry at that index delivers nothing and leaves resultDelivered false.
                ParcelableVoiceAction action = (ParcelableVoiceAction) actions.get(selectedActionIndex);
                if (action != null) {
                    this.resultDelivered = true;
                    // Execute the action only if its first entry matching the requested key can run;
                    // otherwise hand the spoken query back to the caller.
                    boolean launchQuery;
                    VoiceAction voiceAction = action.voiceAction;
                    if (voiceAction != null) {
                        boolean matched = false;
                        String preferredEntryKey = this.session.controller.intentParams.preferredEntryKey;
                        Iterator it = voiceAction.getSelection().options.entries.iterator();
                        while (it.hasNext()) {
                            ActionEntry actionEntry = (ActionEntry) it.next();
                            // TextUtils.equals treats two nulls as equal, so a null preferred key
                            // matches the first entry whose key is also null.
                            if (TextUtils.equals(ActionUtil.getKey(actionEntry), preferredEntryKey)) {
                                // The entry is selected before canExecute is called, so that check
                                // sees the matched entry as the current selection.
                                voiceAction.getSelection().select(actionEntry, false);
                                matched = true;
                                break;
                            }
                        }
                        // For example, no entry matching the key gives launchQuery true, as does a
                        // match whose action then reports it cannot execute; only a match that can
                        // execute reaches executeAction.
                        launchQuery = !matched || !voiceAction.canExecute();
                    } else {
                        launchQuery = true;
                    }
                    if (launchQuery) {
                        finishWithQuery(query.getQueryChars().toString());
                    } else {
                        this.session.controller.client.executeAction(action.voiceAction, 1, true);
                    }
                }
            }
        }
    }

    /**
     * Delivers the query only if showCards has not already delivered a result, and blocks any
     * later delivery.
     */
    public final void onQuerySubmitted(Query query) {
        if (!this.resultDelivered) {
            this.resultDelivered = true;
            finishWithQuery(query.getQueryChars().toString());
        }
    }

    /**
     * The controller client is cancelled before the intents are launched.
     */
    public final void startIntents(Intent[] intents) {
        VoiceCommandSession voiceCommandSession = this.session;
        voiceCommandSession.controller.client.cancel();
        voiceCommandSession.intentLauncher.startIntents(intents);
    }

    private final void finishWithQuery(String query) {
        VoiceCommandSession voiceCommandSession = this.session;
        ArrayList newArrayList = Lists.newArrayList(new String[]{query});
        if (newArrayList == null || newArrayList.size() == 0) {
            voiceCommandSession.controller.voiceUi.showError(R.string.no_match, 1, false, true);
            return;
        }
        Intent intent = new Intent();
        // The result carries the text both as a one-element list under
        // android.speech.extra.RESULTS and as a single string under "query".
        intent.putExtra("android.speech.extra.RESULTS", newArrayList);
        intent.putExtra("query", (String) newArrayList.get(0));
        // Without a results PendingIntent the result goes back through setResult with RESULT_OK
        // (-1); with one, the caller's resultsBundle extras are merged into the same intent and it
        // is sent with code -1.
        if (voiceCommandSession.controller.intentParams.resultsPendingIntent == null) {
            voiceCommandSession.activity.setResult(-1, intent);
        } else {
            if (voiceCommandSession.controller.intentParams.resultsBundle != null) {
                intent.putExtras(voiceCommandSession.controller.intentParams.resultsBundle);
            }
            try {
                voiceCommandSession.controller.intentParams.resultsPendingIntent.send(voiceCommandSession.activity, -1, intent);
            } catch (PendingIntent.CanceledException ce) {
                // A cancelled PendingIntent is only logged, so the client is still cancelled and
                // the activity still finishes.
                Logger2.e("VoiceCommandImpl", "Not possible to start pending intent", new Object[]{ce});
            }
        }
        // Every path that gets past the empty check cancels the client and finishes the activity,
        // so no further callbacks reach this screen's UI through the session.
        voiceCommandSession.controller.client.cancel();
        voiceCommandSession.activity.finish();
    }
}
