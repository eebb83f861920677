package com.google.android.apps.gsa.extradex.nowcards.builder;

import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.QpCardController;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.proto.sidekick.model.EntryTreeNode;

/**
 * Builds the card of the entry tree nodes whose entries have one type (the registry keys its
 * builders by type).
 */
public abstract class TreeNodeCardBuilder {
    /** Builds the controller of the card that shows the node. */
    public abstract QpCardController build(EntryTreeNode node, CardRenderingContext context);
}
