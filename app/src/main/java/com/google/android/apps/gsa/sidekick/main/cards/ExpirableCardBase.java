package com.google.android.apps.gsa.sidekick.main.cards;

import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.proto.sidekick.model.EntryTree;

/**
 * Renders the entries of a tree into the rendering context that their cards are shown under: the
 * card context helper's preparation, under the name the card requests use.
 */
public class ExpirableCardBase extends com.google.android.apps.gsa.sidekick.main.rendering.ExpirableCardBase {
    public void renderEntries(CardRenderingContext context, EntryTree entryTree) {
        prepareContext(context, entryTree);
    }
}
