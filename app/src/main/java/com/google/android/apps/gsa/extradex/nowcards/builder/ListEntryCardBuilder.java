package com.google.android.apps.gsa.extradex.nowcards.builder;

import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.QpCardController;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protos.sidekick.entries.Entry;

/**
 * Builds the card of an entry of an entry list (the registry keys its builders by entry type).
 */
public abstract class ListEntryCardBuilder {
    /** Builds the controller of the card that shows the entry. */
    public abstract QpCardController build(Entry entry, CardRenderingContext context);
}
