package com.google.android.apps.gsa.extradex.nowcards.module;

import com.google.android.apps.gsa.shared.text.format.TextResolver;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.QpCardController;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.proto.sidekick.model.EntryTreeNode;

/**
 * A card factory that makes the controller of one group of entries. The text resolver and the
 * scroll listener are injected (CardMembersInjectors) and handed to every card it makes.
 */
public abstract class CardFactoryBase {
    protected TextResolver textResolver;
    protected ScrollListener scrollListener;

    /** Makes the controller of the card that shows the given group. */
    public abstract QpCardController createModule(EntryTreeNode group, CardRenderingContext renderingContext);
}
