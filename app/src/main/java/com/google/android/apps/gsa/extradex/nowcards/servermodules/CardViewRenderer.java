package com.google.android.apps.gsa.extradex.nowcards.servermodules;

import android.content.Context;
import android.view.View;

import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ModulePresenter;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.QpCardController;
import com.google.android.apps.sidekick.proto.cards.CardData;

/**
 * A module presenter that makes the view of one card of a carousel: the carousel asks its module
 * factory for one per item and adds the view that it makes for the item's card data.
 */
public abstract class CardViewRenderer extends ModulePresenter {
    public CardViewRenderer(Context context, CardActionListener cardActionListener, ActionHelperSpec actionHelperSpec) {
        super(context, cardActionListener, actionHelperSpec);
    }

    /** Makes the view of the given item, under the controller of the card that holds it. */
    public abstract View createView(QpCardController controller, CardData item);
}
