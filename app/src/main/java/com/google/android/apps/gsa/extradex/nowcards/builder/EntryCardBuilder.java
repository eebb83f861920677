package com.google.android.apps.gsa.extradex.nowcards.builder;

import com.google.android.apps.gsa.extradex.nowcards.module.ScrollListener;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.QpCardController;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protos.sidekick.entries.Entry;

/**
 * Builds the card controller of the entries of one entry type (the registry keys its builders by
 * type). The card services that every card gets are injected (EntryCardBuilderInjector) before
 * build is called.
 */
public abstract class EntryCardBuilder {
    protected ScrollListener cardServices;

    /** Builds the controller of the card that shows the given entry. */
    public abstract QpCardController build(Entry entry, CardRenderingContext context);
}
