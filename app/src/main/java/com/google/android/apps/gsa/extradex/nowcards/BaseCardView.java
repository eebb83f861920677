/*
 * Builds a DumpableComponent from a context, passing 0 to its superclass, and keeps the card
 * renderer that the given NowCardsComponent returns at construction time.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import android.content.Context;

import com.google.android.apps.gsa.sidekick.shared.dump.DumpableComponent;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ModuleProvider;

public class BaseCardView extends DumpableComponent {
    private ModuleProvider cardView;

    protected BaseCardView(Context context, NowCardsComponent nowCardsComponent) {
        super(context, 0);
        this.cardView = nowCardsComponent.getCardRenderer();
    }
}
