/*
 * Collects entry changes from any thread into pending lists guarded by one lock, then delivers
 * them in batches through flush. Queue methods add callback records and pairs of broadcast
 * intents; flush moves everything out under the lock and then, outside it, calls every registered
 * EntryChangeListener and sends the broadcasts. Each broadcast pair holds an ENTRIES_UPDATED
 * intent limited to this app's package and an optional cards intent. The cards intent is sent only
 * for change types in notifyTypes.
 */
package com.google.android.apps.gsa.sidekick.main.entry;

import android.content.Context;
import android.content.Intent;
import android.database.Observable;
import android.os.Bundle;
import android.util.Pair;

import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.android.apps.gsa.shared.util.HashUtil;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.sidekick.shared.util.ActionUtil;
import com.google.android.apps.gsa.sidekick.shared.util.CardIdentity;
import com.google.common.collect.Lists;
import com.google.protos.sidekick.entries.Entry;
import com.google.proto.sidekick.model.EntryTree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class EntryChangeNotifier extends Observable {

    /**
     * Both flags are read and reset by flush under mLock; a true flag gives every observer one
     * onInvalidated or onDataChanged call.
     */
    public boolean dataChanged;
    public boolean invalidated;
    private final ArrayList pendingEntryUpdates;
    /**
     * Package-visible so ChangeMatchFilter can add removal pairs directly; any writer must hold
     * mLock, as flush does.
     */
    final ArrayList pendingEntryRemovals;
    /**
     * Guards every pending list and both flags; flush holds it only while taking snapshots, never
     * while calling observers or sending broadcasts.
     */
    public final Object mLock;
    /**
     * Pairs of an ENTRIES_UPDATED intent and a cards intent or null; flush sends them in queued
     * order after all observer callbacks.
     */
    public final ArrayList pendingIntents;
    private final ArrayList pendingChildUpdates;
    private final ArrayList pendingRefreshes;
    /**
     * Change types whose cards intent is also broadcast at flush, filled in by the static block
     * below.
     */
    private static final Collection notifyTypes;
    private final TaskRunner taskRunner;
    private final Context context;

    public EntryChangeNotifier(Context context, TaskRunner taskRunner) {
        super();
        this.pendingIntents = new ArrayList();
        this.pendingRefreshes = new ArrayList();
        this.pendingEntryUpdates = new ArrayList();
        this.pendingEntryRemovals = new ArrayList();
        this.pendingChildUpdates = new ArrayList();
        this.mLock = new Object();
        this.invalidated = false;
        this.dataChanged = false;
        this.context = context;
        this.taskRunner = taskRunner;
    }

    public final void flush() {
        // On the main thread flush reposts itself as a non-UI task and returns at once, so
        // callbacks and broadcasts run only when isMainThread is false.
        if (this.taskRunner.isMainThread()) {
            this.taskRunner.runNonUiTask(new NamedRunnable("flush", 1, 8) {
                @Override
                public void run() {
                    flush();
                }
            });
        } else {
            // Observers are copied up front so that adding or removing a listener during dispatch
            // cannot disturb the iteration.
            List lobservers = getObserversSnapshot();
            boolean linvalidated;
            boolean ldataChanged;
            ArrayList lpendingIntents;
            ArrayList lpendingRefreshes;
            ArrayList lpendingEntryUpdates;
            ArrayList lpendingEntryRemovals;
            ArrayList lpendingChildUpdates;
            // Each list is copied and cleared in one lock hold, so an item queued during dispatch
            // waits for the next flush and no item is delivered by two flushes. An empty list
            // becomes null and its dispatch step is skipped.
            synchronized (this.mLock) {
                linvalidated = this.invalidated;
                this.invalidated = false;
                ldataChanged = this.dataChanged;
                this.dataChanged = false;
                if(this.pendingIntents.isEmpty()) {
                    lpendingIntents = null;
                }
                else {
                    lpendingIntents = new ArrayList(this.pendingIntents);
                    this.pendingIntents.clear();
                }
                if(this.pendingRefreshes.isEmpty()) {
                    lpendingRefreshes = null;
                }
                else {
                    lpendingRefreshes = new ArrayList(this.pendingRefreshes);
                    this.pendingRefreshes.clear();
                }
                if(this.pendingEntryUpdates.isEmpty()) {
                    lpendingEntryUpdates = null;
                }
                else {
                    lpendingEntryUpdates = new ArrayList(this.pendingEntryUpdates);
                    this.pendingEntryUpdates.clear();
                }
                if(this.pendingEntryRemovals.isEmpty()) {
                    lpendingEntryRemovals = null;
                }
                else {
                    lpendingEntryRemovals = new ArrayList(this.pendingEntryRemovals);
                    this.pendingEntryRemovals.clear();
                }
                if(this.pendingChildUpdates.isEmpty()) {
                    lpendingChildUpdates = null;
                }
                else {
                    lpendingChildUpdates = new ArrayList(this.pendingChildUpdates);
                    this.pendingChildUpdates.clear();
                }
            }
            // Dispatch order is fixed: invalidation, data change, refreshes, entry updates,
            // removals, child updates, then broadcasts.
            if (linvalidated) {
                Iterator obs = lobservers.iterator();
                while (obs.hasNext()) {
                    ((EntryChangeListener) obs.next()).onInvalidated();
                }
            }
            if (ldataChanged) {
                Iterator obs = lobservers.iterator();
                while (obs.hasNext()) {
                    ((EntryChangeListener) obs.next()).onDataChanged();
                }
            }
            if (lpendingRefreshes != null) {
                Iterator refreshIt = lpendingRefreshes.iterator();
                while (refreshIt.hasNext()) {
                    // The EntryTree itself is not passed on; two queued refreshes give each
                    // observer two onEntriesRefreshed calls.
                    refreshIt.next();
                    Iterator obs = lobservers.iterator();
                    while (obs.hasNext()) {
                        ((EntryChangeListener)obs.next()).onEntriesRefreshed();
                    }
                }
            }
            Pair pair;
            if (lpendingEntryUpdates != null) {
                Iterator updateIt = lpendingEntryUpdates.iterator();
                while (updateIt.hasNext()) {
                    pair = (Pair) updateIt.next();
                    Iterator obs = lobservers.iterator();
                    while (obs.hasNext()) {
                        EntryChangeListener listener = (EntryChangeListener)obs.next();
                        Object previousInstance = pair.first;
                        Object currentInstance = pair.second;
                        // onEntryUpdated takes no arguments, so each queued pair yields one call
                        // per observer carrying neither instance.
                        listener.onEntryUpdated();

                    }
                }
            }
            if(lpendingEntryRemovals != null) {
                Iterator removalIt = lpendingEntryRemovals.iterator();
                while(removalIt.hasNext()) {
                    pair = (Pair)removalIt.next();
                    Iterator obs = lobservers.iterator();
                    while(obs.hasNext()) {
                        EntryChangeListener listener = (EntryChangeListener)obs.next();
                        Entry removedEntry = (Entry)pair.first;
                        Object removalData = pair.second;
                        // Only the removed entry reaches listeners; the second value of the pair
                        // is not forwarded.
                        listener.onEntryRemoved(removedEntry);
                    }
                }
            }
            if(lpendingChildUpdates != null) {
                Iterator childIt = lpendingChildUpdates.iterator();
                while(childIt.hasNext()) {
                    pair = (Pair)childIt.next();
                    Iterator obs = lobservers.iterator();
                    while(obs.hasNext()) {
                        EntryChangeListener listener = (EntryChangeListener)(obs.next());
                        Entry parentInstance = (Entry)pair.first;
                        Object items = pair.second;
                        // Listeners get only the parent; the child list travels in the broadcast
                        // intent built by queueChildChanges.
                        listener.onChildrenUpdated(parentInstance);
                    }
                }
            }
            if (lpendingIntents != null) {
                Iterator intentIt = lpendingIntents.iterator();
                while (intentIt.hasNext()) {
                    pair = (Pair)intentIt.next();
                    Intent i = (Intent)pair.first;
                    Intent badgeIntent = (Intent)pair.second;
                    // The main intent is always sent; its type extra then decides the cards
                    // intent. A queueBroadcast(2, null) pair has none, and since 2 is in
                    // notifyTypes a bare type 2 cards intent is built and sent; a type 9 pair
                    // sends nothing more. A missing type reads as -1, which is not listed.
                    this.context.sendBroadcast(i);
                    int type = i.getIntExtra("type", -1);
                    if (EntryChangeNotifier.notifyTypes.contains(Integer.valueOf(type))) {
                        if (badgeIntent != null) {
                        } else {
                            badgeIntent = this.createCardsIntent(type, null);
                        }
                        this.context.sendBroadcast(badgeIntent);

                    }
                }
            }

        }
    }

    static  {
        // Types 0, 1, 2, 4 and 5; contains scans this five-element list.
        notifyTypes = Lists.newArrayList(new Integer[]{Integer.valueOf(0), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(5), Integer.valueOf(4)});
    }

    /**
     * The refresh and its type 2 broadcast are queued under separate lock holds, so a concurrent
     * flush can pick up the refresh before its broadcast.
     */
    public final void addRefresh(EntryTree refresh) {
        synchronized (this.mLock) {
            this.pendingRefreshes.add(refresh);
        }
        this.queueBroadcast(2, null);
    }

    /**
     * In one lock hold, queues an update callback and a type 4 broadcast carrying the previous
     * entry under "entry" and the current one under "updated_entry"; the cards intent is keyed by
     * the previous instance's identity.
     */
    public final void queueEntryUpdate(Entry previousInstance, Entry currentInstance) {
        synchronized (this.mLock) {
            this.pendingEntryUpdates.add(Pair.create(previousInstance, currentInstance));
            Intent intentA = this.createBroadcastIntent(4, previousInstance, null);
            HashUtil.putProto(intentA, "updated_entry", currentInstance);
            this.pendingIntents.add(Pair.create(intentA, this.createCardsIntent(4, previousInstance)));
        }
    }

    /**
     * Queues an onChildrenUpdated record for parent, then the type 5 broadcasts.
     */
    public final void queueChildUpdate(Entry parent, List items) {
        synchronized (this.mLock) {
            this.pendingChildUpdates.add(Pair.create(parent, items));
        }
        this.queueChildChanges(parent, items, 5);
    }

    /**
     * Builds both intents for changeType. For a non-empty items list the broadcast carries the
     * children and the cards intent gets one identity hash per child in list order, so three
     * children give an int array of length 3; null or empty items add neither extra.
     */
    final void queueChildChanges(Entry parent, List items, int changeType) {
        synchronized (this.mLock) {
            Intent intent = this.createBroadcastIntent(changeType, parent, null);
            Intent cardsIntent = this.createCardsIntent(changeType, parent);
            if (items != null && !items.isEmpty()) {
                ActionUtil.putProtoList(intent, "child_entries", items);
                int[] changeIdData = new int[items.size()];
                for (int i = 0; i < items.size(); ++i) {
                    changeIdData[i] = CardIdentity.forEntry((Entry) items.get(i)).hashCode();
                }
                cardsIntent.putExtra("child_change_ids", changeIdData);
            }
            this.pendingIntents.add(Pair.create(intent, cardsIntent));
        }
    }

    /**
     * Queues a broadcast with no entry and no cards intent; flush builds a cards intent only if
     * type is in notifyTypes.
     */
    public final void queueBroadcast(int type, Bundle bundle) {
        synchronized (this.mLock) {
            this.pendingIntents.add(Pair.create(this.createBroadcastIntent(type, null, bundle), null));
        }
    }

    public final Intent createBroadcastIntent(int updateType, Entry entry, Bundle extras) {
        Intent intent = new Intent("com.google.android.apps.now.ENTRIES_UPDATED");
        // Extras are applied before the type, so a "type" key in the bundle is overwritten by
        // updateType.
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("type", updateType);
        HashUtil.putProto(intent, "entry", entry);
        // Limits delivery to receivers in this app's own package.
        intent.setPackage(context.getPackageName());
        return intent;
    }

    private final Intent createCardsIntent(int actionType, Entry entry) {
        Intent intent = new Intent("com.google.android.apps.now.cards_remote_broadcast");
        intent.putExtra("type", actionType);
        // Without an entry the cards intent carries only its type, like the bare cards intents
        // flush builds.
        if (entry != null) {
            intent.putExtra("change_id", CardIdentity.forEntry(entry).hashCode());
            intent.putExtra("entry_type", entry.type);
            intent.putExtra("entry_id", ProtoParcelable.wrap(entry.entityKey));
        }

        return intent;
    }

    private final List getObserversSnapshot() {
        // mObservers is Observable's own list and is its own lock; copying under that lock gives
        // flush a stable list.
        synchronized(this.mObservers) {
            return new ArrayList(this.mObservers);
        }
    }
}
