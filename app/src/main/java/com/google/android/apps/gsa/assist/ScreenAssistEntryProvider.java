/*
 * Holds the EntryTree shown for screen assist, plus a CardRenderingContext that starts out
 * disabled. Construction installs a default tree of one entry; setEntryTree replaces it,
 * buildDefaultEntryTree restores the default, and getEntryTree reads it. All three go through the
 * same private lock, so a read never sees a tree half built by buildDefaultEntryTree.
 */
package com.google.android.apps.gsa.assist;

import com.google.android.apps.gsa.shared.util.ArrayUtil;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.sidekick.proto.nano.ContentItem;
import com.google.protos.sidekick.entries.Entry;
import com.google.sidekick.proto.nano.EntryContent;
import com.google.proto.sidekick.model.EntryTree;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.sidekick.proto.nano.ItemDetail;

public class ScreenAssistEntryProvider {
    private EntryTree entryTree;
    CardRenderingContext cardRenderingContext;
    private final Object lock;

    public ScreenAssistEntryProvider() {
        this.lock = new Object();
        this.cardRenderingContext = new CardRenderingContext();
        // The default tree is in place before the object is used, so getEntryTree has a tree to
        // return.
        buildDefaultEntryTree();
        this.cardRenderingContext.setEnabled(false);
    }
    
    public final EntryTree getEntryTree() {
        synchronized (this.lock) {
            // If the field is null, for example after setEntryTree(null), a new empty EntryTree is
            // returned and not stored; that fallback is built on every call, as Java evaluates the
            // argument eagerly.
            return ArrayUtil.firstNonNull(this.entryTree, new EntryTree());
        }
    }
        
    public final void setEntryTree(EntryTree entryTree) {
        synchronized (this.lock) {
            // Stores the caller's object itself, with no copy.
            this.entryTree = entryTree;
        }
    }

    // Root -> group node (entry type 155) -> node holding a single entry of type 143.
    public final void buildDefaultEntryTree() {
        synchronized (this.lock) {
            EntryTreeNode rootNode = new EntryTreeNode();
            EntryTreeNode entryNode = new EntryTreeNode();
            EntryContent content = new EntryContent();
            // The one content item has an empty ItemDetail, so code reading items[0].detail finds
            // an object.
            content.items = new ContentItem[] {new ContentItem()};
            content.items[0].detail = new ItemDetail();
            Entry entry = new Entry().setType(143).setSubtype(1);
            entry.content = content;
            entryNode.entries = new Entry[] {entry};
            EntryTreeNode groupNode = new EntryTreeNode();
            groupNode.groupEntry = new Entry().setType(155).setSubtype(1);
            groupNode.children = new EntryTreeNode[] {entryNode};
            rootNode.children = new EntryTreeNode[] {groupNode};
            EntryTree tree = new EntryTree();
            tree.treeType = 2;
            tree.bitField0 |= 4;
            tree.root = rootNode;
            this.entryTree = tree;
        }
    }

}
