/*
 * UI task that removes the card views for one entry from the grid, animating them out where it
 * can. It finds the entry's card through the wrapper. Given a collection of child entries, it
 * removes only the matching child views inside that card; given null, it removes the whole card.
 * Cards inside a ClusterCard are handed to the cluster to remove. Other views play the dismiss
 * animation and are detached by the $3$1 or $3$2 listener when it ends, so they stay in place
 * until the animation finishes.
 */
package com.google.android.apps.gsa.sidekick.shared.client;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.apps.gsa.shared.ui.GridItem;
import com.google.android.apps.gsa.shared.ui.SuggestionGridLayout;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import com.google.android.apps.gsa.sidekick.shared.cards.Card2;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ClusterCard;
import com.google.android.googlequicksearchbox.R;
import com.google.protos.sidekick.entries.Entry;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

class NowCardsViewWrapper$3 extends NamedUiRunnable {
  final Entry entry;
  final Collection entries;
  final NowCardsViewWrapper outer;

  NowCardsViewWrapper$3(NowCardsViewWrapper wrapper, String name, Entry targetEntry, Collection childEntries) {
    super(name);
    outer = wrapper;
    entry = targetEntry;
    entries = childEntries;
  }

  @Override
  public void run() {
    View view = outer.findViewForEntry(entry);
    // A card that cannot be found or is already GONE needs no removal, so the task does nothing.
    if (view == null || view.getVisibility() == View.GONE) {
      return;
    }
    Card2 cardadapter = outer.getCardAdapter(view);
    ViewGroup entryviewgroup = (ViewGroup)view;
    // A non-null collection, even an empty one, means only child cards are removed and the parent
    // card stays; an empty collection removes nothing.
    if (entries != null) {
      Iterator iterator = entries.iterator();
      while (iterator.hasNext()) {
        Entry childEntry = (Entry)iterator.next();
        View childView = cardadapter.findChildViewForCard(entryviewgroup, childEntry);
        // Children that cannot be found or are GONE are skipped without ending the loop.
        if (childView == null || childView.getVisibility() == View.GONE) {
          continue;
        }
        if (childView.getTag(R.id.cluster_card) instanceof ClusterCard) {
          ((ClusterCard)childView.getTag(R.id.cluster_card)).removeCard(childView, false, null);
          continue;
        }
        // The parent is read before animating so the listener can detach the child from that same
        // parent afterwards.
        final ViewParent parent = childView.getParent();
        childView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        Animator animator = AnimatorInflater.loadAnimator(outer.gridLayout.getContext(), R.anim.dismiss_sample_card);
        // Overrides any delay set in the animator resource so the child starts leaving at once.
        animator.setStartDelay(0L);
        animator.setTarget(childView);
        animator.addListener(new NowCardsViewWrapper$3$1(this, parent, childView));
        animator.start();
      }

    } else if (view.getTag(R.id.cluster_card) instanceof ClusterCard) {
      ((ClusterCard)view.getTag(R.id.cluster_card)).removeCard(view, false, null);
    } else {
      // The card's GridItem tag lists every view that makes up that grid item, and all of them
      // animate out together.
      final SuggestionGridLayout layout = outer.gridLayout;
      GridItem gridItemTag = (GridItem)view.getTag(R.id.suggestion_grid_layout_grid_item);
      List layoutParams = gridItemTag.views;
      Animator[] animators = new Animator[layoutParams.size()];
      animators[0] = AnimatorInflater.loadAnimator(view.getContext(), R.anim.dismiss_sample_card);
      for (int i = 0; i < layoutParams.size(); i++) {
        View gridItem = (View)layoutParams.get(i);
        gridItem.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Each view needs its own animator because an animator has one target; with three views,
        // animators[0] is inflated, animators[1] is cloned from it and animators[2] from
        // animators[1], and then each gets its target.
        if (i < layoutParams.size() - 1) {
          animators[i + 1] = animators[i].clone();
        }
        animators[i].setTarget(gridItem);
      }

      AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.playTogether(animators);
      // The listener removes the card view itself from the grid, not each grid-item view
      // separately.
      animatorSet.addListener(new NowCardsViewWrapper$3$2(this, layout, view));
      animatorSet.start();
    }
  }
}
