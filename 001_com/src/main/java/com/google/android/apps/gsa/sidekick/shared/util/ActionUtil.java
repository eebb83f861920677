package com.google.android.apps.gsa.sidekick.shared.util;

import android.content.Intent;

import com.google.protobuf.nano.MessageNano;

import java.util.Collection;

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
}
