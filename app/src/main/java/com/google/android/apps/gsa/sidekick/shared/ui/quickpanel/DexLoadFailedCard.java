/*
 * Shows a fixed card saying that cards could not be loaded because disk space is low. It needs no
 * entry data. Its view is the quick panel card frame with a simple title-and-text layout inflated
 * inside it.
 */
package com.google.android.apps.gsa.sidekick.shared.ui.quickpanel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.gsa.sidekick.shared.cards.BaseCard;
import com.google.android.apps.gsa.sidekick.shared.client.CardContainer;
import com.google.android.apps.gsa.sidekick.shared.util.TextHelper;
import com.google.android.googlequicksearchbox.R;

public class DexLoadFailedCard extends BaseCard {
    public DexLoadFailedCard() {
        super(null, "now-cards-extra-dex-load-failed");
    }

    @Override // com.google.android.apps.gsa.sidekick.shared.cards.BaseCard
    protected final View buildView(CardContainer cardContainer) {
        Context context = cardContainer.getContext();
        ViewGroup group = (ViewGroup) cardContainer.inflateCard(R.layout.qp_now_card);
        // With attachToRoot true, inflate returns the root, so viewInflate is group itself and the
        // id lookups below search the whole frame.
        View viewInflate = cardContainer.getLayoutInflater().inflate(R.layout.qp_simple_card, group, true);
        TextHelper.setViewText(viewInflate, R.id.title, context.getString(R.string.failure_to_load_cards));
        TextHelper.setViewText(viewInflate, R.id.text, context.getString(R.string.cannot_show_cards_low_disk_space));
        return group;
    }
}
