package com.google.android.apps.gsa.sidekick.main.kato.tree;

import com.google.proto.sidekick.model.EntryTree;

/**
 * Holds the current entry tree of the Kato entry provider. getEntryData hands out the held tree
 * itself; getCurrentTree hands out a copy to be changed and stored back with setCurrentTree.
 */
public interface Component {
    EntryTree getEntryData();

    EntryTree getCurrentTree();

    void setCurrentTree(EntryTree entryTree);
}
