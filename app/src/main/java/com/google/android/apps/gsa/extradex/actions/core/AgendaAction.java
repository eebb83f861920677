package com.google.android.apps.gsa.extradex.actions.core;

import com.google.android.apps.gsa.search.shared.actions.AbstractVoiceAction;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * An answer read from the user's agenda: its entries (AgendaEntry) in order, optionally grouped
 * under integer keys (such as days), the text to say when there are none, and whether it answers
 * with a single result.
 */
public class AgendaAction extends AbstractVoiceAction {
    /** The entries, in the order they are read. */
    public final List entries;
    /** The entries by group key, in key order; null when the answer is not grouped. */
    public final Map groups;
    /** Said when there is no entry; null or empty for the stock text. */
    public final String noResultsMessage;
    public final boolean singleResult;

    public AgendaAction(List entries, Map groups, String noResultsMessage, boolean singleResult) {
        this.entries = entries;
        this.groups = groups == null ? null : new TreeMap(groups);
        this.noResultsMessage = noResultsMessage;
        this.singleResult = singleResult;
    }

    public final boolean hasGroups() {
        return this.groups != null && !this.groups.isEmpty();
    }

    /** The group keys, in ascending order. */
    public final List getGroupKeys() {
        return new ArrayList(this.groups.keySet());
    }

    /** The entries of the group under key. */
    public final List getGroup(Integer key) {
        return (List) this.groups.get(key);
    }
}
