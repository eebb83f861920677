package com.google.android.apps.gsa.extradex.nowcards.base;

import com.google.android.apps.gsa.extradex.nowcards.module.ScrollListener;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.QpCardController;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protos.sidekick.entries.Entry;

/**
 * A card factory that builds one card controller per entry. The scroll listener is injected
 * (BaseCardFactory_MembersInjector) and handed to every card that a subclass creates.
 */
public abstract class BaseCardFactory implements CardFactory {
    protected ScrollListener scrollListener;

    /** Builds the card controller that shows the given entry. */
    public abstract QpCardController createCard(Entry entry, CardRenderingContext renderingContext);
}
