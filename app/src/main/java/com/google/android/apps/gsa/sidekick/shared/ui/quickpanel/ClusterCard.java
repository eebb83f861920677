package com.google.android.apps.gsa.sidekick.shared.ui.quickpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.apps.gsa.shared.ui.Undoable;
import com.google.android.apps.gsa.shared.util.ResultCallback;
import com.google.android.googlequicksearchbox.R;

/**
 * A card that holds a cluster of cards, one under the other. Each child card carries this card
 * under its cluster_card tag, so that its removal goes through the cluster: the child fades out,
 * and the cluster goes when its last child has gone.
 */
public class ClusterCard extends LinearLayout {
    /** Told of the cards of the cluster when they are removed. */
    public com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener listener;
    /** Whether the cluster's cards go for good once removed; if not, an undo brings them back. */
    public boolean removable;
    /** Moves a card sideways as it is swiped; a restored card is put back in place. */
    public final SwipeTranslationAnimator animator = new SwipeTranslationAnimator();

    public ClusterCard(Context context) {
        this(context, null);
    }

    public ClusterCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Adds a card to the cluster. */
    public void addCard(View card) {
        card.setTag(R.id.cluster_card, this);
        addView(card);
    }

    /**
     * Fades the card out; the callback is then given the removal as an Undoable, which puts the
     * card back if it is restored. With immediate set the card goes at once.
     */
    public void animateDismiss(final View card, boolean immediate, final ResultCallback callback) {
        final int index = indexOfChild(card);
        final android.view.ViewGroup clusterParent = getParent() instanceof android.view.ViewGroup
                ? (android.view.ViewGroup) getParent() : null;
        final int clusterIndex = clusterParent != null ? clusterParent.indexOfChild(this) : -1;
        final Undoable removal = new Undoable(card) {
            @Override
            protected void onRemovalStarted() {
                removeCard(card, false, null);
            }

            @Override
            protected void restoreCard() {
                card.setAlpha(1f);
                card.setVisibility(VISIBLE);
                if (card.getParent() == null) {
                    addView(card, Math.min(Math.max(index, 0), getChildCount()));
                }
                if (ClusterCard.this.getParent() == null && clusterParent != null) {
                    clusterParent.addView(ClusterCard.this,
                            Math.min(Math.max(clusterIndex, 0), clusterParent.getChildCount()));
                }
            }
        };
        Runnable hide = new Runnable() {
            @Override
            public void run() {
                card.setVisibility(GONE);
                if (callback != null) {
                    callback.onResult(removal);
                }
            }
        };
        if (immediate) {
            hide.run();
        } else {
            card.animate().alpha(0f).withEndAction(hide);
        }
    }

    /**
     * Removes the card from the cluster, fading it out when animate is set; endAction, if any,
     * runs once it is gone. The cluster leaves its parent when no card is left.
     */
    public void removeCard(final View card, boolean animate, final Runnable endAction) {
        Runnable remove = new Runnable() {
            @Override
            public void run() {
                removeView(card);
                if (getChildCount() == 0 && getParent() instanceof android.view.ViewGroup) {
                    ((android.view.ViewGroup) getParent()).removeView(ClusterCard.this);
                }
                if (endAction != null) {
                    endAction.run();
                }
            }
        };
        if (animate) {
            card.animate().alpha(0f).withEndAction(remove);
        } else {
            remove.run();
        }
    }
}
