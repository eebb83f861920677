package com.google.android.apps.gsa.sidekick.main.notifications;

import com.google.android.apps.gsa.sidekick.shared.util.CardIdentity;
import com.google.protos.now.cards.TriggerRequest;
import com.google.protos.sidekick.entries.Entry;

import java.util.HashMap;
import java.util.Map;

/**
 * What the notifications know of each entry they showed, kept under the entry's card identity: the
 * entry as it was shown, its tracking state (bit 1 shown, bit 2 dismissed) and the trigger request
 * that refreshes it. A newer version of an entry finds the shown one as its counterpart.
 */
public class TrackerStore {
    /** The entry's notification was shown. */
    public static final int STATE_SHOWN = 1;
    /** The user dismissed the entry's notification. */
    public static final int STATE_DISMISSED = 2;

    private final Map<CardIdentity, Tracked> tracked = new HashMap<>();

    private static final class Tracked {
        Entry entry;
        int state;
        TriggerRequest trigger;
    }

    /** The entry's tracking bits; 0 for an entry that is not tracked. */
    public synchronized int getTrackingState(Entry entry) {
        Tracked item = this.tracked.get(CardIdentity.forEntry(entry));
        return item == null ? 0 : item.state;
    }

    /** Records that the entry's notification was shown, keeping this version of the entry. */
    public synchronized void markShown(Entry entry) {
        Tracked item = track(entry);
        item.entry = entry;
        item.state |= STATE_SHOWN;
    }

    /** Keeps the request that refreshes the entry when its trigger fires. */
    public synchronized void setTrigger(Entry entry, TriggerRequest trigger) {
        track(entry).trigger = trigger;
    }

    /** Forgets everything about the entry. */
    public synchronized void clearTracking(Entry entry) {
        this.tracked.remove(CardIdentity.forEntry(entry));
    }

    /**
     * The shown version of the same card, when it is another object than the given entry; null
     * when nothing of the card was shown.
     */
    public synchronized Entry getCounterpart(Entry entry) {
        Tracked item = this.tracked.get(CardIdentity.forEntry(entry));
        return item == null || item.entry == null || item.entry == entry ? null : item.entry;
    }

    private Tracked track(Entry entry) {
        CardIdentity identity = CardIdentity.forEntry(entry);
        Tracked item = this.tracked.get(identity);
        if (item == null) {
            item = new Tracked();
            this.tracked.put(identity, item);
        }
        return item;
    }
}
