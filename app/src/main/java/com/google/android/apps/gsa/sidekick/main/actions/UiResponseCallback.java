package com.google.android.apps.gsa.sidekick.main.actions;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.apps.gsa.sidekick.main.entry.EntryController;
import com.google.android.apps.gsa.sidekick.main.inject.ExecutedUserActionStore;
import com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper;
import com.google.android.libraries.clock.Clock;
import com.google.protos.sidekick.entries.ActionInfo;
import com.google.protos.sidekick.entries.ActionOptions;
import com.google.protos.sidekick.entries.Entry;

/**
 * Carries out a card action that the user chose from the card's options: the action is logged off
 * the main thread (the executed-action store sends it with the next request), then the user sees
 * what was done (the option's text and the card's), the entries are refreshed when the action
 * changes them, and the caller's runnable, if any, runs.
 */
public class UiResponseCallback extends AsyncTask<Void, Void, Void> {
    private final Context context;
    private final Entry entry;
    private final ActionInfo action;
    private final ActionOptions options;
    final SidekickRequestHelper requestHelper;
    private final EntryController entryController;
    private final Runnable onDone;
    final Clock clock;
    private final ExecutedUserActionStore actionStore;

    public UiResponseCallback(Context context, Entry entry, ActionInfo action, ActionOptions options,
            SidekickRequestHelper requestHelper, EntryController entryController, Runnable onDone, Clock clock,
            ExecutedUserActionStore actionStore) {
        this.context = context;
        this.entry = entry;
        this.action = action;
        this.options = options;
        this.requestHelper = requestHelper;
        this.entryController = entryController;
        this.onDone = onDone;
        this.clock = clock;
        this.actionStore = actionStore;
    }

    @Override
    protected Void doInBackground(Void... params) {
        this.actionStore.logAction(this.entry, this.action);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        String text = (this.options.bitField0 & 1) != 0 ? this.options.primaryText : "";
        if ((this.options.bitField0 & 2) != 0) {
            text = TextUtils.isEmpty(text) ? this.options.secondaryText : text + ": " + this.options.secondaryText;
        }
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(this.context, text, Toast.LENGTH_SHORT).show();
        }
        if (this.action.invalidatesEntries) {
            this.entryController.refreshEntries();
        }
        if (this.onDone != null) {
            this.onDone.run();
        }
    }
}
