package com.google.android.apps.gsa.search.shared.actions.util;

import android.os.Parcel;

import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.android.apps.gsa.shared.util.HashUtil;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.actions.nano.SelectionEntry;
import com.google.protos.actions.nano.SelectionSpec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list of messages with a selection state per item, as a SelectionSpec holds it: an entry
 * (index, state) per item whose state is set, state 1 meaning selected.
 */
public class SelectionList {
    static final int SELECTED = 1;

    public final List items;

    /** The same list as items, under the name the provider argument reads. */
    public final List providers;

    /** The items that the last filter left out, as the provider argument set them. */
    public List unmatched = new ArrayList();

    public SelectionSpec selection;

    public SelectionList(MessageNano[] items, SelectionSpec selection) {
        this(new ArrayList(Arrays.asList(items)), selection);
    }

    private SelectionList(List items, SelectionSpec selection) {
        this.items = items;
        this.providers = items;
        this.selection = selection != null ? selection : new SelectionSpec();
    }

    /** The index of the first item in the given state, or -1. */
    public final int indexOfState(int state) {
        for (SelectionEntry entry : selection.entries) {
            if (entry.state == state && entry.index >= 0 && entry.index < items.size()) {
                return entry.index;
            }
        }
        return -1;
    }

    public final int indexOf(int state) {
        return indexOfState(state);
    }

    /** Whether an item is selected, so that no choice is left to make. */
    public final boolean isResolved() {
        return hasSelection();
    }

    public final void setUnmatched(List unmatched) {
        this.unmatched = unmatched;
    }

    /** A copy with its own item list and selection, sharing the item messages. */
    public final SelectionList copy() {
        SelectionSpec selectionCopy = new SelectionSpec();
        selectionCopy.entries = new SelectionEntry[selection.entries.length];
        for (int i = 0; i < selection.entries.length; i++) {
            SelectionEntry entry = selection.entries[i];
            selectionCopy.entries[i] = new SelectionEntry().setIndex(entry.index).setState(entry.state);
        }
        SelectionList copy = new SelectionList(new ArrayList(items), selectionCopy);
        copy.unmatched = new ArrayList(unmatched);
        return copy;
    }

    public final boolean hasSelection() {
        return indexOfState(SELECTED) != -1;
    }

    /** The first selected item, or null. */
    public final Object getSelected() {
        int index = indexOfState(SELECTED);
        return index == -1 ? null : items.get(index);
    }

    /** Makes item the only selected one; an item not in the list is added first. */
    public final void replaceSelection(MessageNano item) {
        selection.entries = new SelectionEntry[] {
            new SelectionEntry().setIndex(indexOfOrAdd(item)).setState(SELECTED)};
    }

    /** Selects item too, keeping what is selected already. */
    public final void addSelection(MessageNano item) {
        int index = indexOfOrAdd(item);
        for (SelectionEntry entry : selection.entries) {
            if (entry.index == index) {
                entry.setState(SELECTED);
                return;
            }
        }
        SelectionEntry[] grown = Arrays.copyOf(selection.entries, selection.entries.length + 1);
        grown[grown.length - 1] = new SelectionEntry().setIndex(index).setState(SELECTED);
        selection.entries = grown;
    }

    /** Items are matched by content, since they are often copies. */
    private int indexOfOrAdd(MessageNano item) {
        for (int i = 0; i < items.size(); i++) {
            if (HashUtil.messageNanoEquals((MessageNano) items.get(i), item)) {
                return i;
            }
        }
        items.add(item);
        return items.size() - 1;
    }

    public static void writeToParcel(SelectionList list, Parcel out) {
        ProtoParcelable.writeProtoList(list.items, out);
        ProtoParcelable.writeToParcel(list.selection, out);
    }

    public static SelectionList readFromParcel(Parcel in, Class itemType) {
        List items = ProtoParcelable.readProtoList(in, itemType);
        SelectionSpec selection = ProtoParcelable.readFromParcel(in, SelectionSpec.class);
        return new SelectionList(new ArrayList(items), selection);
    }
}
