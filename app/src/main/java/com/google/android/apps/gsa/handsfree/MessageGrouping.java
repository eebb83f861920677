package com.google.android.apps.gsa.handsfree;

import android.util.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Groups the parts of incoming messages by sender. */
public final class MessageGrouping {
    private MessageGrouping() {
    }

    /**
     * From (sender, body) pairs to one (sender, bodies) pair per sender, senders in the order of
     * their first message and each sender's bodies in arrival order.
     */
    public static List<Pair<String, List<String>>> groupBySender(List<Pair<String, String>> messages) {
        Map<String, List<String>> bySender = new LinkedHashMap<>();
        for (Pair<String, String> message : messages) {
            List<String> bodies = bySender.get(message.first);
            if (bodies == null) {
                bodies = new ArrayList<>();
                bySender.put(message.first, bodies);
            }
            bodies.add(message.second);
        }
        List<Pair<String, List<String>>> grouped = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : bySender.entrySet()) {
            grouped.add(Pair.create(entry.getKey(), entry.getValue()));
        }
        return grouped;
    }
}
