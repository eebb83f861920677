package com.google.android.apps.gsa.extradex.nowcards.base;

import com.google.android.apps.gsa.extradex.nowcards.module.ScrollListener;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.QpCardController;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protos.sidekick.entries.Entry;

/**
 * A card factory that makes the controller of one entry's card. The scroll listener is injected
 * (EntryCardFactoryFieldInjector) and handed to every controller that a subclass creates.
 */
public abstract class EntryCardFactory implements CardFactory {
    protected ScrollListener scrollListener;

    /** Makes the controller that shows the given entry. */
    public abstract QpCardController createController(Entry entry, CardRenderingContext renderingContext);
}
