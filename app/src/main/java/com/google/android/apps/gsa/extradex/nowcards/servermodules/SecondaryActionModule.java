/*
 * Renders a card's secondary action row. inflateView and createView inflate the same layout, one
 * into the modular card and one into a given parent. bindViews then fills the title and subtitle
 * from the card's secondaryAction. It also shows, builds or hides the quick action container,
 * depending on whether card.quickAction is set.
 */
package com.google.android.apps.gsa.extradex.nowcards.servermodules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.helper.CardHelper;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ModulePresenter;
import com.google.android.apps.gsa.sidekick.shared.util.ViewUtil;
import com.google.android.apps.sidekick.cards.proto.QuickAction;
import com.google.android.apps.sidekick.proto.module.ClientAction;
import com.google.android.googlequicksearchbox.R;

/**
 * Shows a title, a subtitle and an optional quick action icon.
 */
public class SecondaryActionModule extends ModulePresenter {
    SecondaryActionModule(Context context, CardActionListener cardActionListener, CardHelper cardHelper) {
        super(context, cardActionListener, cardHelper);
    }

    protected final View inflateView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.qp_secondary_action, getModularCard(), false);
    }

	@Override
    protected final View createView(int i, ViewGroup viewGroup) {
        // Uses the inflater held in layoutState rather than a passed-in one, and does not attach
        // the view to viewGroup.
        return this.layoutState.mLayoutInflater.inflate(R.layout.qp_secondary_action,
                viewGroup, false);
    }

	@Override
    protected final void bindViews() {
        View view = this.mView;
        ClientAction secondaryAction = this.card.secondaryAction;
        // Title and subtitle are written only when their bits (1 and 2) are set in bitField0.
        boolean z = (secondaryAction.bitField0 & 1) != 0;
        if (z) {
            ViewUtil.setText(view, R.id.title, secondaryAction.title);
        }
        z = (secondaryAction.bitField0 & 2) != 0;
        if (z) {
            ViewUtil.setText(view, R.id.subtitle, secondaryAction.subtitle);
        }
        // Looked up before the quickAction check so that the else branch can hide a container left
        // over from an earlier bind.
        View findViewById = view.findViewById(R.id.quick_action_container);
        QuickAction quickAction = this.card.quickAction;
        if (quickAction != null) {
            // The container is absent until the stub has been inflated once; inflating the stub
            // creates it on first use.
            if (findViewById == null) {
                findViewById = ((ViewStub) view.findViewById(R.id.quick_action_stub)).inflate();
            }
            ((ImageView) findViewById.findViewById(R.id.icon)).setImageResource(
                    this.card.quickAction.icon.resourceId);
            // The description goes on the container, not on the icon, and only when the proto
            // carries one.
            if (quickAction.hasContentDescription()) {
                findViewById.setContentDescription(quickAction.contentDescription);
            }
            // Gets the container view, which on first use is the view returned by inflating the
            // stub.
            setUpQuickAction(findViewById, quickAction);
        } else if (findViewById != null) {
            // 8 is View.GONE. When there is no quick action and the stub was never inflated,
            // findViewById is null and nothing needs hiding.
            findViewById.setVisibility(8);
        }
    }
}
