/*
 * Renders an embeddable card module by asking the card factory to turn its card bytes into a
 * component view. It connects that view's notifications to an EmbeddableCardListener. The
 * listener's entry follows the presenter's host through bind and setHost. The listener is added to
 * the Card when the view is attached to a window and removed when the view is detached. The Card
 * is found through the embeddable_card view tag that createCardView sets.
 */
package com.google.android.apps.gsa.extradex.nowcards.embeddable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.apps.gsa.search.shared.nativesrpui.Card;
import com.google.android.apps.gsa.search.shared.nativesrpui.CardFactory;
import com.google.android.apps.gsa.search.shared.nativesrpui.EmbeddableCards;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ModulePresenter;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.QpCardController;
import com.google.android.apps.sidekick.modular.proto.CardModule;
import com.google.android.apps.sidekick.modular.proto.EmbeddableCardData;
import com.google.android.googlequicksearchbox.R;

public class EmbeddableCardPresenter extends ModulePresenter {
    private final CardFactory cardFactory;
    /**
     * One listener per presenter, reused for each card view it binds; it sends logging requests
     * through the base class's accountState.
     */
    final EmbeddableCardListener listener;

    EmbeddableCardPresenter(Context context, CardActionListener requestSender, ActionHelperSpec executorTags,
            CardFactory cardFactory) {
        super(context, requestSender, executorTags);
        this.cardFactory = cardFactory;
        this.listener = new EmbeddableCardListener(this.accountState);
    }

    @Override
    public final View bind(QpCardController host, CardModule card) {
        // Updated first, so notifications after this bind log against this host's entry and not
        // the previous one.
        this.listener.entry = host.getEntry();
        return super.bind(host, card);
    }

    @Override
    public final void setHost(QpCardController host) {
        this.listener.entry = host.getEntry();
        super.setHost(host);
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        super.onViewAttachedToWindow(view);
        // The tag is present only when createCardView built a real card view; the placeholder view
        // has none, so this branch only logs.
        Card card = (Card) view.getTag(R.id.embeddable_card);
        if (card == null) {
            Logger2.info("ComponentPresenter",
                    "Unable to add notification listener to card view. Card not found.");
        } else {
            card.addListener(this.listener);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        super.onViewDetachedFromWindow(view);
        // Removing the listener on detach stops a card that has left the window from reporting to
        // this presenter.
        Card card = (Card) view.getTag(R.id.embeddable_card);
        if (card == null) {
            Logger2.info("ComponentPresenter",
                    "Unable to remove notification listener to card view. Card not found.");
        } else {
            card.removeListener(this.listener);
        }
    }

    /**
     * The view is built from card bytes, not from a layout resource, so the inflater is ignored.
     */
    protected final View inflateView(LayoutInflater layoutInflater) {
        return createCardView();
    }

    protected final View createView(int i, ViewGroup viewGroup) {
        return new FrameLayout(viewGroup.getContext());
    }

    /**
     * Empty because all content is built in createCardView, so nothing is left to bind afterwards.
     */
    protected final void bindViews() {
    }

    @Override
    public final void clearBackground() {
        super.clearBackground();
        ((FrameLayout) this.mView).removeAllViewsInLayout();
    }

    // Builds the card view from the card bytes; falls back to an empty view on failure.
    private final View createCardView() {
        View view = null;
        EmbeddableCardData embeddableCard = this.card.embeddableCard;
        try {
            // createCard may return null or throw InvalidCardDataException; a null root view is
            // possible too, and all three cases end with the empty placeholder view below.
            Card card = this.cardFactory.createCard(embeddableCard.cardBytes);
            if (card != null) {
                view = card.getComponentRootView();
                if (view != null) {
                    view.setTag(R.id.embeddable_card, card);
                }
            }
        } catch (EmbeddableCards.InvalidCardDataException e) {
            Logger2.error("ComponentPresenter", e, "Error creating Card View by COM proto", new Object[0]);
        }
        if (view == null) {
            view = new View(this.mContext);
        }
        // Fills the parent's width (-1, MATCH_PARENT) and wraps its height (-2, WRAP_CONTENT)
        // inside a FrameLayout.
        view.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        return view;
    }
}
