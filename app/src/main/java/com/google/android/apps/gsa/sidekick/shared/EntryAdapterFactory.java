package com.google.android.apps.gsa.sidekick.shared;

import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.protos.sidekick.entries.Entry;

/** Makes the adapter that shows an entry, or a node of the entry tree, as a card. */
public interface EntryAdapterFactory {
    Object getCardAdapter(Entry entry);

    Object getNodeAdapter(EntryTreeNode node);
}
