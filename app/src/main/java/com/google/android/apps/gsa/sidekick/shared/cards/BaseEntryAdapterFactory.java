package com.google.android.apps.gsa.sidekick.shared.cards;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.sidekick.shared.EntryAdapterFactory;
import com.google.protos.sidekick.entries.Entry;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.protos.sidekick.entries.SubEntry;

import java.util.List;

public abstract class BaseEntryAdapterFactory implements EntryAdapterFactory {
 
    @Override
    public final Object getCardAdapter(Entry entryOrCard) {
        return createAdapterForCard(entryOrCard, null);
    }
 
    /**
     * Content is picked in a fixed order: main, detail, half-width, quarter-width. The first
     * non-null one wins and the rest are ignored. Half- and quarter-width content always get
     * layout types 3 and 4. An entry with no sub-entry content goes to createCardAdapter.
     */
    public final Object createAdapterForCard(Entry entryOrCard, Object dataContext) {
        if (entryOrCard.mainContent != null) {
            return createEntryAdapter(entryOrCard, entryOrCard.mainContent,
                    getLayoutType(entryOrCard.mainContent), dataContext);
        } else if (entryOrCard.detailContent != null) {
            return createEntryAdapter(entryOrCard, entryOrCard.detailContent,
                    getLayoutType(entryOrCard.detailContent), dataContext);
        } else if (entryOrCard.halfWidthContent != null) {
            return createEntryAdapter(entryOrCard, entryOrCard.halfWidthContent, 3, dataContext);
        } else if (entryOrCard.quarterWidthContent != null) {
            return createEntryAdapter(entryOrCard, entryOrCard.quarterWidthContent, 4, dataContext);
        } else {
            return createCardAdapter(entryOrCard, dataContext);
        }
    }
 
    @Override
    public final Object getNodeAdapter(EntryTreeNode entryTree) {
        return createAdapterForNode(entryTree, null);
    }
 
    public final Object createAdapterForNode(EntryTreeNode entryTree, Object dataContext) {
        // A group entry in state 3 yields no adapter, even when it has children; this check runs
        // first. A group entry gets a node adapter only if it has children or is of type 174 or
        // 175. Anything else is logged and skipped.
        if (entryTree.groupEntry != null && entryTree.groupEntry.state == 3) {
            return null;
        } else if (entryTree.groupEntry != null && (
                entryTree.children.length != 0 || entryTree.groupEntry.type == 174
                        || entryTree.groupEntry.type == 175)) {
            return createNodeAdapter(entryTree, dataContext);
        } else if (entryTree.children.length > 0) {
            // Only the first child's type is logged.
            Logger2.warn("BaseEntryAdapterFactory",
                    "Skipping EntryTreeNode with no group entry, and child of type: %d",
                    (entryTree.children[0].groupEntry == null ? 0 : entryTree.children[0].groupEntry.type));
        } else {
            Logger2.warn("BaseEntryAdapterFactory",
                    "Skipping EntryTreeNode with no group entry and no children");
        }
        return null;
    }

    public Object createGroupAdapter(EntryTreeNode node, List joinableParents,
    		Object context) {
    	return null;
    }
 
    /**
     * Maps the sub-entry's layout directive to a layout type; 1 is the default.
     */
    private int getLayoutType(SubEntry subEntry) {
        // The layout directive counts only when bit 2 of presenceBits is set. Content type 7
        // always gets layout 1. Otherwise directive 8 gives 3, 6 gives 4, 7 gives 2, and any other
        // value gives 1.
        if (subEntry.displayOptions != null && (subEntry.displayOptions.presenceBits & 2) != 0) {
            int displayDirective = subEntry.displayOptions.layoutDirective;
            if (subEntry.contentType == 7) {
                return 1;
            }
            switch (displayDirective) {
                case 8:
                    return 3;
                case 6:
                    return 4;
                case 7:
                    return 2;
                default:
                    return 1;
            }
        }
        return 1;
    }
 
    /**
     * Creates an adapter instance for an entry with sub-entry content.
     * @param entry        the entry
     * @param subEntry     the sub-entry content of the entry
     * @param layoutType   see {@link #getLayoutType}
     * @param dataContext  the dataContext parameter that was passed to
     *                     {@link #createAdapterForCard} by the caller
     */
    protected abstract Object createEntryAdapter(Entry entry, SubEntry subEntry, int layoutType,
            Object dataContext);
 
    /**
     * Creates an adapter instance for an entry without sub-entry content.
     * @param entry        the entry
     * @param dataContext  the dataContext parameter that was passed to
     *                     {@link #createAdapterForCard} by the caller
     */
    protected abstract Object createCardAdapter(Entry entry, Object dataContext);

    /**
     * Creates an adapter instance for a node in the tree of entries.
     * @param entryTree    the tree node
     * @param dataContext  the dataContext parameter that was passed to
     *                     {@link #createAdapterForNode} by the caller
     */
    protected abstract Object createNodeAdapter(EntryTreeNode entryTree, Object dataContext);
}
