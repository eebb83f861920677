package com.google.android.apps.gsa.handsfree;

import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The messages that came in hands-free and are not read out yet, by sender in arrival order, and
 * the one announcement that waits while audio is busy (only the latest sender's is kept).
 */
public class MessageStore {
    private final Map<MessageSender, List<String>> unread = new LinkedHashMap<>();
    private Pair pending;

    /**
     * Keeps the sender's bodies. Returns true when they are to be announced now; else (audio is
     * busy) the announcement waits for takePending.
     */
    public synchronized boolean addMessages(MessageSender sender, List bodies, boolean announceNow, boolean messageOnly) {
        List<String> kept = this.unread.get(sender);
        if (kept == null) {
            kept = new ArrayList<>();
            this.unread.put(sender, kept);
        }
        for (Object body : bodies) {
            kept.add(String.valueOf(body));
        }
        if (announceNow) {
            return true;
        }
        this.pending = new Pair(sender, Boolean.valueOf(messageOnly));
        return false;
    }

    /** The waiting announcement (sender, messageOnly), once; null when none waits. */
    public synchronized Pair takePending() {
        Pair taken = this.pending;
        this.pending = null;
        return taken;
    }

    /** Takes the sender's unread bodies, which are then read. */
    public synchronized List<String> takeMessages(MessageSender sender) {
        List<String> bodies = this.unread.remove(sender);
        return bodies != null ? bodies : new ArrayList<String>();
    }

    /** The senders with unread messages, in arrival order. */
    public synchronized List<MessageSender> getSenders() {
        return new ArrayList<>(this.unread.keySet());
    }
}
