package com.google.android.apps.gsa.sidekick.shared.util;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.apps.gsa.shared.util.HashUtil;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.sidekick.entries.ActionInfo;
import com.google.protos.sidekick.entries.Entry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Helpers for the entries that actions and intents carry. A list of entries travels in an intent
 * extra as a byte[][] holding each entry's wire bytes in order.
 */
public final class ActionUtil {
    private ActionUtil() {
    }

    /** Puts the entries, in iteration order, under key as a byte[][] of their wire bytes. */
    public static void putEntries(Intent intent, String key, Collection entries) {
        byte[][] bytes = new byte[entries.size()][];
        int i = 0;
        for (Object entry : entries) {
            bytes[i++] = MessageNano.toByteArray((MessageNano) entry);
        }
        intent.putExtra(key, bytes);
    }

    public static void putProtoList(Intent intent, String key, List protos) {
        putEntries(intent, key, protos);
    }

    public static void putProtos(Intent intent, String key, Collection protos) {
        putEntries(intent, key, protos);
    }

    /** The entries that putEntries stored under key, or null. */
    public static List<Entry> getEntries(Bundle extras, String key) {
        Serializable stored = extras == null ? null : extras.getSerializable(key);
        if (!(stored instanceof byte[][])) {
            return null;
        }
        List<Entry> entries = new ArrayList<>();
        for (byte[] bytes : (byte[][]) stored) {
            Entry entry = parseEntry(bytes);
            if (entry != null) {
                entries.add(entry);
            }
        }
        return entries;
    }

    public static List<Entry> getEntryList(Intent intent, String key) {
        return getEntries(intent.getExtras(), key);
    }

    public static List<Entry> getChildEntries(Intent intent, String key) {
        return getEntries(intent.getExtras(), key);
    }

    /** One entry from its wire bytes; null when there are none or they do not parse. */
    public static Entry parseEntry(byte[] data) {
        return HashUtil.mergeFrom(new Entry(), data);
    }

    /** The entry stored under key as its wire bytes, or null. */
    public static Entry getEntry(Intent intent, String key) {
        return parseEntry(intent.getByteArrayExtra(key));
    }

    /** The entry's first action of the given type, or null. */
    public static ActionInfo findAction(Entry entry, int actionType) {
        return getActionInfo(entry, actionType, actionType);
    }

    /** The entry's first action of the given type or of one of the other types, or null. */
    public static ActionInfo findAction(Entry entry, int actionType, int... otherTypes) {
        return findAction(entry.actions, actionType, otherTypes);
    }

    /** The widget card's first action of the given type or of one of the other types, or null. */
    public static ActionInfo findAction(com.google.protos.sidekick.cards.Entry entry, int actionType, int... otherTypes) {
        return findAction(entry.actions, actionType, otherTypes);
    }

    private static ActionInfo findAction(ActionInfo[] actions, int actionType, int... otherTypes) {
        for (ActionInfo action : actions) {
            if (action == null) {
                continue;
            }
            if (action.type == actionType) {
                return action;
            }
            for (int otherType : otherTypes) {
                if (action.type == otherType) {
                    return action;
                }
            }
        }
        return null;
    }

    /** The action of the given type on the node's group entry (else its own entry), or null. */
    /** The action of the given type on the root of the cluster's tree, or null. */
    public static ActionInfo getActionInfo(com.google.proto.sidekick.model.EntryTree tree, int actionType) {
        return tree == null || tree.root == null ? null : findAction(tree.root, actionType);
    }

    /** What the cards view is told of a cluster: its tree's type, display mode and item count. */
    public static com.google.protos.sidekick.entries.ClusterInfo toClusterInfo(com.google.proto.sidekick.model.EntryTree tree) {
        if (tree == null) {
            return null;
        }
        com.google.protos.sidekick.entries.ClusterInfo info = new com.google.protos.sidekick.entries.ClusterInfo();
        info.setTreeType(tree.treeType);
        info.setDisplayMode(tree.displayMode);
        info.setItemCount(tree.items == null ? 0 : tree.items.length);
        return info;
    }

    public static ActionInfo findAction(com.google.proto.sidekick.model.EntryTreeNode node, int actionType) {
        return findAction(node.groupEntry != null ? node.groupEntry : node.entry, actionType);
    }

    /** The entry's first action of either type, or null. */
    public static ActionInfo getActionInfo(Entry entry, int actionType, int otherType) {
        if (entry == null) {
            return null;
        }
        for (ActionInfo action : entry.actions) {
            if (action != null && (action.type == actionType || action.type == otherType)) {
                return action;
            }
        }
        return null;
    }

    /** Whether both name the same card, or cards about a shared entity. */
    public static boolean matches(CardIdentity a, CardIdentity b) {
        return a.equals(b) || a.sharesEntity(b);
    }

    public static boolean isSameCard(CardIdentity a, CardIdentity b) {
        return a.equals(b);
    }

    /**
     * Names the entry's card the same way from one sync to the next: by its type and entry id, else
     * by its type and entity key, else by its type and a hash of its bytes.
     */
    public static String getIdentity(Entry entry) {
        if (entry.hasEntryId() || entry.entryId != 0L) {
            return entry.type + ":" + entry.entryId;
        }
        if (entry.entityKey != null) {
            long[] ids = entry.entityKey.entityIds.clone();
            java.util.Arrays.sort(ids);
            return entry.type + ":" + entry.entityKey.entityType + ":" + java.util.Arrays.toString(ids);
        }
        return entry.type + "#" + java.util.Arrays.hashCode(MessageNano.toByteArray(entry));
    }

    /** The id that the entry provider keys the entry by: the entry's own id, 0 when it has none. */
    public static long getEntryId(Entry entry) {
        return entry.hasEntryId() ? entry.entryId : 0L;
    }
}
