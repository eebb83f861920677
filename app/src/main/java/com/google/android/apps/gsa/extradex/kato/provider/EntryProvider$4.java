/*
 * Rewrites stored CachedResponse bytes so that their first entry tree holds the owner's current
 * tree. It returns the new bytes, or null when no rewrite is made.
 */
package com.google.android.apps.gsa.extradex.kato.provider;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.sidekick.proto.CachedResponse;
import com.google.common.base.Function;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.now.cards.FetchResponse;
import com.google.proto.sidekick.model.EntryTree;

class EntryProvider$4 implements Function {
    final EntryProvider owner;

    EntryProvider$4(EntryProvider entryProvider) {
        this.owner = entryProvider;
    }

    @Override
    public Object apply(Object data) {
        return replaceEntry((byte[]) data);
    }

    public final byte[] replaceEntry(byte[] bytes) {
        // Null or empty input yields null. So do unparseable data, a fetch time that differs from
        // the owner's lastRefreshMillis, and a response without a rooted first tree.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        try {
            CachedResponse storedData = new CachedResponse();
            MessageNano.mergeFrom(storedData, bytes);
            long lastRefreshMillis = storedData.fetchTimeMillis;
            // The owner's timestamp is read under treeLock, and the lock is released before
            // getEntryData runs.
            synchronized (this.owner.treeLock) {
                // Only files from the current refresh are rewritten.
                if (lastRefreshMillis != this.owner.lastRefreshMillis) {
                    return null;
                }
            }
            boolean hasCurrentEntry = storedData.response != null
                    && storedData.response.entryTrees.length != 0
                    && storedData.response.entryTrees[0].root != null;
            if (hasCurrentEntry) {
                EntryTree entryData = this.owner.getEntryData();
                FetchResponse tree = storedData.response;
                // Only index 0 is replaced; the other trees and fields of the stored response are
                // serialized back as they were parsed.
                tree.entryTrees[0] = entryData;
                return MessageNano.toByteArray(storedData);
            }
            return null;
        } catch (InvalidProtocolBufferNanoException e) {
            Logger2.error("EntryProvider", "File storage contained invalid data", new Object[0]);
            return null;
        }
    }
}
