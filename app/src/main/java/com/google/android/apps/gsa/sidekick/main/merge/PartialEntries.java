package com.google.android.apps.gsa.sidekick.main.merge;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.sidekick.entries.Entry;

/**
 * Merges a partial entry, which carries only the fields that changed, with the full entry it
 * updates. Fields set in both take the partial entry's value, unless preferNew keeps the
 * target's; repeated fields are appended, as protocol buffer merging does.
 */
public final class PartialEntries {
    private PartialEntries() {
    }

    /** Merges into target; the partial entry is left unchanged. */
    public static void mergePartial(Entry target, Entry partial, boolean preferNew) {
        try {
            if (preferNew) {
                Entry merged = MessageNano.mergeFrom(new Entry(), MessageNano.toByteArray(partial));
                MessageNano.mergeFrom(merged, MessageNano.toByteArray(target));
                target.clear();
                MessageNano.mergeFrom(target, MessageNano.toByteArray(merged));
            } else {
                MessageNano.mergeFrom(target, MessageNano.toByteArray(partial));
            }
        } catch (InvalidProtocolBufferNanoException e) {
            throw new IllegalStateException("An entry did not read back its own bytes", e);
        }
        target.isPartial = false;
        target.bitField0 &= ~0x40000;
    }
}
