package com.google.android.apps.gsa.sidekick.main.entry;

import com.google.android.apps.gsa.sidekick.shared.util.EntryTreeVisitor;

/**
 * An action taken on an entry (EntryController.onEntryAction), applied to the entry tree. The
 * action (SearchboxConfig2) carries no data in this program, so the walk changes nothing;
 * EntryProvider still re-runs its trigger evaluation and notifies after it.
 */
public class EntryActionEvent extends EntryTreeVisitor {
    final EntryChangeNotifier notifier;
    final SearchboxConfig2 action;

    public EntryActionEvent(EntryChangeNotifier notifier, SearchboxConfig2 action) {
        this.notifier = notifier;
        this.action = action;
    }
}
