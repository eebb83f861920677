package com.google.android.apps.gsa.sidekick.shared.util;

import com.google.protobuf.nano.MessageNano;
import com.google.protos.sidekick.entries.Entry;

import java.util.Arrays;

/**
 * Names the card that an entry shows, so that a new copy of the entry is known as the same card:
 * by the entry id when the entry has one, else by its type and entity key, else by its type and
 * its whole content.
 */
public class CardIdentity {
    public final Object entry;
    private final int type;
    private final long entryId;
    private final int entityType;
    private final long[] entityIds;
    private final byte[] content;

    private CardIdentity(Entry entry) {
        this.entry = entry;
        this.type = entry.type;
        if (entry.hasEntryId() || entry.entryId != 0L) {
            this.entryId = entry.entryId;
            this.entityType = 0;
            this.entityIds = null;
            this.content = null;
        } else if (entry.entityKey != null) {
            this.entryId = 0L;
            this.entityType = entry.entityKey.entityType;
            this.entityIds = entry.entityKey.entityIds.clone();
            Arrays.sort(this.entityIds);
            this.content = null;
        } else {
            this.entryId = 0L;
            this.entityType = 0;
            this.entityIds = null;
            this.content = MessageNano.toByteArray(entry);
        }
    }

    public static CardIdentity of(Entry entry) {
        return new CardIdentity(entry);
    }

    public static CardIdentity forEntry(Entry entry) {
        return new CardIdentity(entry);
    }

    public static CardIdentity fromEntry(Entry entry) {
        return new CardIdentity(entry);
    }

    /** Whether both name a card by entity key and share at least one entity id. */
    boolean sharesEntity(CardIdentity other) {
        if (this.entityIds == null || other.entityIds == null || this.type != other.type || this.entityType != other.entityType) {
            return false;
        }
        for (long id : this.entityIds) {
            if (Arrays.binarySearch(other.entityIds, id) >= 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CardIdentity)) {
            return false;
        }
        CardIdentity other = (CardIdentity) o;
        return this.type == other.type && this.entryId == other.entryId && this.entityType == other.entityType
                && Arrays.equals(this.entityIds, other.entityIds) && Arrays.equals(this.content, other.content);
    }

    @Override
    public int hashCode() {
        int hash = 31 * this.type + Long.hashCode(this.entryId);
        hash = 31 * hash + this.entityType;
        hash = 31 * hash + Arrays.hashCode(this.entityIds);
        return 31 * hash + Arrays.hashCode(this.content);
    }
}
