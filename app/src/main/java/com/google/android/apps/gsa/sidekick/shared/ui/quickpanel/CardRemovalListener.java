/*
 * Undoable removal of a cluster card view that restores the view on undo and resets layout
 * afterwards. When the parent is a SuggestionGridLayout, the listener registers with the parent's
 * layout transition and does the reset when the transition for this view ends. For other parents
 * it schedules a requestLayout 500 ms after removal starts. needsLayoutReset gates that reset: the
 * constructor clears it for grid parents, restoreCard clears it, and every delayLayoutReset call
 * re-arms it.
 */
package com.google.android.apps.gsa.sidekick.shared.ui.quickpanel;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.gsa.shared.ui.GridAnimation;
import com.google.android.apps.gsa.shared.ui.GridLayoutParams;
import com.google.android.apps.gsa.shared.ui.SuggestionGridLayout;
import com.google.android.apps.gsa.shared.ui.Undoable;
import com.google.android.apps.gsa.sidekick.shared.cards.Card2;
import com.google.android.googlequicksearchbox.R;

import java.util.Iterator;

class CardRemovalListener extends Undoable implements LayoutTransition.TransitionListener {

  final ClusterCard card;
  final View view;

  private boolean needsLayoutReset;


  public CardRemovalListener(ClusterCard card, View view, View rootView) {
    super(rootView);
    this.card = card;
    this.view = view;
    needsLayoutReset = true;

    // For a grid parent the first reset request, from onRemovalStarted, is skipped, and the
    // request from endTransition does the work.
    ViewGroup parent = (ViewGroup) view.getParent();
    if (parent instanceof SuggestionGridLayout) {
      // If we will be using a layout transition listener to reset
      // the view's layout params we don't need to do that on a timer.
      needsLayoutReset = false;
      LayoutTransition layoutTransition = parent.getLayoutTransition();
      if (layoutTransition != null) {
        layoutTransition.addTransitionListener(this);
      }
    }
  }

  @Override
  public final void onRemovalStarted() {
    // A view already detached from its parent skips both the reporting and the data-source
    // restore.
    ViewGroup parent = (ViewGroup) view.getParent();
    if (parent != null) {
      delayLayoutReset(parent);

      // Each view renderer tagged on the views that the base class iterates is reported with false
      // through the card's listener.
      if (card.listener != null) {
        Iterator it = views.viewIterator();
        while (it.hasNext()) {
          Card2 viewRenderer =
              (Card2) ((View) it.next()).getTag(R.id.entry_card_view_adapter);
          if (viewRenderer != null) {
            viewRenderer.reportCard(card.listener, false);
          }
        }
      }

      // If the removed view carried a module presenter and the parent's renderer is a
      // QpCardController, that presenter becomes the controller's data source again.
      Card2 viewRenderer = (Card2) parent.getTag(R.id.entry_card_view_adapter);
      ModulePresenter oldProvider =
          (ModulePresenter) view.getTag(R.id.card_module_presenter);
      if (oldProvider != null && viewRenderer != null) {
        if (viewRenderer instanceof QpCardController) {
          ((QpCardController) viewRenderer).setCardDataSource(oldProvider);
        }
      }
    }
  }

  @Override
  public final void restoreCard() {
    // Undo restores the view, its tagged question and menu, and a zero translation only under this
    // condition; otherwise it does nothing.
    if (!card.removable || view == card) {
      view.setTag(R.id.is_being_removed, Boolean.valueOf(false));
      view.setVisibility(View.VISIBLE);
      // Show the card's embedded question and menu again
      if (view.getTag(R.id.cluster_card_embedded_question) != null) {
        ((View) view.getTag(R.id.cluster_card_embedded_question))
            .setVisibility(View.VISIBLE);
      }

      if (view.getTag(R.id.cluster_card_menu) != null) {
        ((View) view.getTag(R.id.cluster_card_menu)).setVisibility(View.VISIBLE);
      }

      card.animator.setTranslation(view, 0.0F);
      view.invalidate();

      // Clearing the flag makes the next delayLayoutReset skip its work, and dropping the listener
      // stops endTransition calls for this view.
      needsLayoutReset = false;
      ViewGroup parent = (ViewGroup) view.getParent();
      if (parent instanceof SuggestionGridLayout) {
        LayoutTransition layoutTransition = parent.getLayoutTransition();
        if (layoutTransition != null) {
          layoutTransition.removeTransitionListener(this);
        }
      }
    }
  }

  // delay the layoutparams being reset by 500 ms
  private final void delayLayoutReset(ViewGroup parent) {
    if (needsLayoutReset) {
      if (parent instanceof SuggestionGridLayout) {
        GridLayoutParams divLayoutParams = (GridLayoutParams) view.getLayoutParams();
        // Grid parents have the view's disappear animation switched off, and the delayed runnable
        // below never requests layout for them.
        divLayoutParams.disappearAnimation = GridAnimation.NONE;
        view.setLayoutParams(divLayoutParams);
      }
      view.postDelayed(new Runnable() {
        @Override public void run() {
          if ((view.getParent() != null) && (view.getParent() instanceof ViewGroup)) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            // reset layout if there is no layout transition
            if (!(viewGroup instanceof SuggestionGridLayout)) {
              // Only non-grid parents get the manual requestLayout, and only if the view still has
              // a parent after 500 ms.
              viewGroup.requestLayout();
            }
          }
        }
      }, 500);
    }
    // The flag is re-armed even when this call did nothing, so the next call performs the reset.
    needsLayoutReset = true;
  }

  @Override public void startTransition(LayoutTransition transition, ViewGroup container,
      View view, int transitionType) {
  }

  @Override public void endTransition(LayoutTransition transition, ViewGroup container,
      View view, int transitionType) {
    // Transitions of other children of the container are ignored.
    if (view == this.view) {
      ViewGroup parent = container;
      if (parent != null) {
        LayoutTransition layoutTransition = parent.getLayoutTransition();
        if (layoutTransition != null) {
          layoutTransition.removeTransitionListener(this);
        }

        delayLayoutReset(parent);
      }
    }
  }
}
