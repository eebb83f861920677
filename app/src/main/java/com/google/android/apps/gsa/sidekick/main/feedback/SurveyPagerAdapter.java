/*
 * Supplies the survey pager's pages: an intro page first, then one page per card, each card
 * wrapped in a SingleCardFrameLayout. Pages are plain views that serve as their own keys, added to
 * the container when created and removed when destroyed.
 */
package com.google.android.apps.gsa.sidekick.main.feedback;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.gsa.sidekick.shared.cards.Card2;
import com.google.android.googlequicksearchbox.R;

class SurveyPagerAdapter extends PagerAdapter {
  final SurveyActivity activity;

  SurveyPagerAdapter(SurveyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object instantiateItem(ViewGroup container, int position) {
    View page;

    if (position == 0) {
      page = activity.getLayoutInflater().inflate(R.layout.survey_intro_page, container, false);
      // The tag marks this page as the intro, so it can be told apart from card pages.
      page.setTag(R.id.survey_intro_page, Boolean.TRUE);
      container.addView(page);
    } else {
      Card2 card = activity.getCard(position);
      CardView cardView = (CardView) activity.cardViewFactory.createCardView(card, null);
      cardView.f(
          activity.getResources().getDimensionPixelSize(R.dimen.card_elevation_large));
      cardView.k(true);

      page = activity.getLayoutInflater().inflate(R.layout.survey_card_page, container, false);
      SingleCardFrameLayout cardContainer = (SingleCardFrameLayout) page.findViewById(
          R.id.single_card_container);
      // Drops any card already held, so the container keeps at most one card child.
      if (cardContainer.cardView != null) {
        cardContainer.removeView(cardContainer.cardView);
      }
      cardContainer.cardView = cardView;
      // A top-left pivot makes the scale set during measurement shrink the card toward its origin,
      // matching the scaled size the container reports.
      cardContainer.cardView.setPivotX(0);
      cardContainer.cardView.setPivotY(0);
      cardContainer.addView(cardContainer.cardView);

      container.addView(page);
      activity.onCardPageAdded(page);
    }
    return page;
  }

  @Override
  public final boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public final void destroyItem(ViewGroup container, int position, Object view) {
    container.removeView((View) view);
  }

  @Override
  public final int getCount() {
    // The extra page is the intro, so an empty card list still yields one page.
    return activity.cards.size() + 1;
  }
}
