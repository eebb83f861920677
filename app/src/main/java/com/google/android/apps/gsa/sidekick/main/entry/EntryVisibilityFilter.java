/*
 * Prunes an entry tree in place with a CardFilter. Groups headed by a group entry are kept or
 * dropped whole; other groups have their entries filtered and are then descended into. Groups left
 * with no entries and no children are removed from their parent. Only the first tree of a response
 * is filtered, and filterCopy filters a copy instead of its argument.
 */
package com.google.android.apps.gsa.sidekick.main.entry;

import com.google.android.apps.gsa.shared.util.ArrayUtil;
import com.google.common.collect.Lists;
import com.google.protos.sidekick.entries.Entry;
import com.google.proto.sidekick.model.EntryTree;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.proto.sidekick.model.EntryTreeResponse;

import java.util.Iterator;
import java.util.List;

public class EntryVisibilityFilter {
    /**
     * Decides node and entry acceptance; it is never asked about type 73 entries.
     */
    private final CardFilter entryFilter;

    public EntryVisibilityFilter(CardFilter entryFilter) {
        this.entryFilter = entryFilter;
    }

    public final void filterEntries(EntryTreeResponse response) {
        // Skips a null response, one without trees, and a first tree without a root.
        if(response != null && response.entryTrees.length != 0 && response.entryTrees[0].root != null) {
            this.filterGroup(response.entryTrees[0].root);
        }
    }

    /** Filters a fetched response in place the same way: only its first tree. */
    public final void onFetchResponse(com.google.protos.now.cards.FetchResponse response) {
        if (response != null && response.entryTrees.length != 0 && response.entryTrees[0].root != null) {
            this.filterGroup(response.entryTrees[0].root);
        }
    }

    public final EntryTree filterCopy(EntryTree entryData) {
        // Filtering runs on the result of copyProto into a fresh EntryTree, and that result is
        // what is returned.
        EntryTree entryData_result = ArrayUtil.copyProto(entryData, new EntryTree());
        if(entryData_result.root != null) {
            this.filterGroup(entryData_result.root);
        }

        return entryData_result;
    }

    /**
     * Filters the children of group, not group's own entries, so the root's direct entries are
     * never checked.
     */
    private final void filterGroup(EntryTreeNode group) {
        List groups = Lists.newArrayList(group.children);
        Iterator it = groups.iterator();
        while(true) {
            if(!it.hasNext()) {
                break;
            }

            EntryTreeNode childGroup = (EntryTreeNode)it.next();
            // A group-entry node is never descended into; acceptsNode alone decides whether it
            // stays.
            if(childGroup.groupEntry != null) {
                if(!this.entryFilter.acceptsNode(childGroup)) {
                    it.remove();
                }
                continue;
            }
            List childEntries = Lists.newArrayList(childGroup.entries);
            Iterator entryIt = childEntries.iterator();
            while(entryIt.hasNext()) {
                Entry entry = (Entry)entryIt.next();
                // Entries of type 73 are always kept.
                boolean filterable = entry.type != 73;
                if(filterable && !this.entryFilter.acceptsEntry(entry)) {
                    entryIt.remove();
                }
            }
            // The array is replaced only when something was removed, so an untouched node keeps
            // its original array.
            if(childEntries.size() != childGroup.entries.length) {
                childGroup.entries = (Entry[])childEntries.toArray(new Entry[childEntries.size()]);
            }
            this.filterGroup(childGroup);
            // Emptiness is checked after recursion: a group whose two entries are both rejected
            // and whose only child group became empty is itself removed.
            if(childGroup.entries.length == 0 && childGroup.children.length == 0) {
                it.remove();
            }
        }

        if(groups.size() != group.children.length) {
            group.children = (EntryTreeNode[])groups.toArray(new EntryTreeNode[groups.size()]);
        }

    }
}
