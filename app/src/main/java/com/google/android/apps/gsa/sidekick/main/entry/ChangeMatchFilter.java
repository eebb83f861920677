/*
 * Answers shouldRemove for each child the visitor reaches, returning true when the child's card
 * identity matches any identity in the given collection. On a match it can also report the parent
 * to an EntryChangeNotifier. With notifyImmediately set, the report is a queued child update;
 * otherwise it is a queued removal of the parent plus type 9 child-change broadcasts.
 */
package com.google.android.apps.gsa.sidekick.main.entry;

import android.util.Pair;

import com.google.android.apps.gsa.sidekick.shared.util.CardIdentity;
import com.google.android.apps.gsa.sidekick.shared.util.ActionUtil;
import com.google.android.apps.gsa.sidekick.shared.util.EntryTreeVisitor;
import com.google.protos.sidekick.entries.Entry;

import java.util.Collection;
import java.util.Iterator;

public class ChangeMatchFilter extends EntryTreeVisitor {
    private final boolean notifyImmediately;
    private final EntryChangeNotifier notifier;
    /**
     * Holds CardIdentity values; an empty collection means shouldRemove always returns false.
     */
    private final Collection matchingTypes;

    public ChangeMatchFilter(EntryChangeNotifier notifier, Collection types, boolean notifyImmediately) {
        super();
        this.notifier = notifier;
        this.matchingTypes = types;
        this.notifyImmediately = notifyImmediately;
    }

    @Override
    protected final boolean shouldRemove(CardIdentity cardIdentity, Entry parent, Entry child) {
        boolean flag = false;
        Iterator it = this.matchingTypes.iterator();
        while(it.hasNext()) {
            CardIdentity cardIdentity1 = (CardIdentity)it.next();
            if(ActionUtil.matches(cardIdentity, cardIdentity1)) {
                // Nothing is reported unless notifyChanges is set and a notifier exists, but a
                // match still returns true.
                if(this.notifyChanges && this.notifier != null) {
                    if(this.notifyImmediately) {
                        this.notifier.queueChildUpdate(parent, null);
                    }
                    else {
                        // Adds the parent as a removal under the notifier's lock, the same lock
                        // flush takes, then queues broadcasts with change type 9; 9 is not in the
                        // notifier's notifyTypes, so flush sends the broadcast intent but not its
                        // cards intent.
                        EntryChangeNotifier notifierInstance = this.notifier;
                        synchronized (notifierInstance.mLock) {
                            notifierInstance.pendingEntryRemovals.add(Pair.create(parent, null));
                        }
                        notifierInstance.queueChildChanges(parent, null, 9);
                    }
                }
                flag = true;
                // Stops at the first match, so a child is reported at most once even if several
                // identities match it.
                break;
            }
        }

        return flag;
    }
}
