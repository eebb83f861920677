package com.google.android.apps.gsa.sidekick.shared.cards;

import android.view.View;

import com.google.android.apps.gsa.sidekick.shared.client.CardContainer;
import com.google.android.googlequicksearchbox.R;
import com.google.protos.sidekick.entries.Entry;

/**
 * The card of a tutorial entry (type 67): tells what the Now cards are and how to handle them.
 * Its text is the app's own; a click runs the entry's click action as on any card.
 */
public class TutorialCard extends BaseCard {
    public TutorialCard(Entry entry) {
        super(entry, null);
    }

    @Override
    protected final View buildView(CardContainer container) {
        return container.inflate(R.layout.now_product_tutorial);
    }
}
