package com.google.android.apps.gsa.shared.api;

import android.content.Context;
import android.view.View;

/**
 * The API of a card plug-in: it makes the view adapter of the entries, or entry tree nodes, of the
 * types that it handles. The plug-in loader hands it in; the app only calls it.
 */
public interface NowCardsController {
    /** The adapter of the entry of the given type, serialized; null when the plug-in shows none. */
    NowCardViewAdapter createCardAdapterForEntry(int entryType, byte[] entry);

    /** The adapter of the entry tree node whose entry has the given type; null when it shows none. */
    NowCardViewAdapter createCardAdapterForEntryTreeNode(int entryType, byte[] entryTreeNode);

    /** Makes the view of one card of a plug-in. */
    interface NowCardViewAdapter {
        View createView(Context context);
    }
}
