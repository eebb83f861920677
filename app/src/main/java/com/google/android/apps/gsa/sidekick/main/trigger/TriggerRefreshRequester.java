package com.google.android.apps.gsa.sidekick.main.trigger;

import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.sidekick.main.entry.EntriesRefreshIntentService;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.now.cards.CardReference;
import com.google.protos.now.cards.TriggerRequest;

/**
 * Asks for a refresh of the entries when trigger conditions call for one and entry sync is off:
 * through EntriesRefreshIntentService, as EntryProvider's own refresh does.
 */
public class TriggerRefreshRequester {
    static final String ACTION_REFRESH = "com.google.android.apps.sidekick.REFRESH";
    static final String EXTRA_TYPE = "com.google.android.apps.sidekick.TYPE";
    static final String EXTRA_TRIGGER = "com.google.android.apps.sidekick.TC";

    public void requestRefresh(Context context, TriggerRequest request, boolean interactive) {
        context.startService(newIntent(context, request, interactive));
    }

    /** Also carries the refresh type and the condition that triggered. */
    public void requestRefreshForTrigger(Context context, TriggerRequest request, boolean interactive, int type,
            int reason, CardReference trigger, Object extras, Object callback) {
        Intent intent = newIntent(context, request, interactive).putExtra(EXTRA_TYPE, type);
        if (trigger != null) {
            intent.putExtra(EXTRA_TRIGGER, MessageNano.toByteArray(trigger));
        }
        context.startService(intent);
    }

    private static Intent newIntent(Context context, TriggerRequest request, boolean interactive) {
        return new Intent(context, EntriesRefreshIntentService.class).setAction(ACTION_REFRESH);
    }
}
