package com.google.android.apps.gsa.shared.ui.drawer;

import android.content.Context;

import com.google.android.apps.gsa.shared.feedback.FeedbackDataBuilder;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.sidekick.shared.drawer.DrawerActionsBase;

/**
 * Drawer actions that send privacy and history into the feedback flow, carrying the drawer's
 * current additional feedback data.
 */
class AccountDrawer$Factory$2 extends DrawerActionsBase {
    final AccountDrawer$Factory factory;
    final AccountDrawer drawer;

    AccountDrawer$Factory$2(AccountDrawer$Factory outerFactory
          , Context activity, NowRemoteClient remoteClient,
          AccountDrawer accountDrawer) {
      super(activity, remoteClient);
      factory = outerFactory;
      drawer = accountDrawer;
    }

    @Override
    public final void onAccountChanged(String account) {}

    @Override
    public final void openPrivacy() {
      FeedbackDataBuilder feedbackData = FeedbackDataBuilder.create();
      // Read at click time, so data set after the drawer was built is included; null adds nothing.
      if (drawer.additionalFeedbackData != null) {
        drawer.additionalFeedbackData.addTo(feedbackData);
      }
      // Privacy passes 1 and history passes 0; keep each value paired with its action.
      drawer.feedbackHelper.startActivityAsync(feedbackData, 1);
    }

    @Override
    public final void openHistory() {
      FeedbackDataBuilder feedbackData = FeedbackDataBuilder.create();
      if (drawer.additionalFeedbackData != null) {
        drawer.additionalFeedbackData.addTo(feedbackData);
      }
      drawer.feedbackHelper.startActivityAsync(feedbackData, 0);
    }
}
