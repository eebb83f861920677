/*
 * Card for an icebreaker entry that has no stand-alone view, so building its view logs an error
 * and yields an empty View.
 */
package com.google.android.apps.gsa.sidekick.shared.cards;

import android.view.View;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.sidekick.shared.client.CardContainer;
import com.google.protos.sidekick.entries.Entry;

public class IcebreakerCard extends BaseCard {
    public IcebreakerCard(Entry entry) {
        super(entry, null);
    }

    @Override
    protected final View buildView(CardContainer container) {
        Logger2.error("TrainingQuestionEntryAd", "Cannot create view for stand-alone icebreaker");
        // A blank View in the container's context is returned, not null, so the caller still
        // receives a view.
        return new View(container.getContext());
    }
}
