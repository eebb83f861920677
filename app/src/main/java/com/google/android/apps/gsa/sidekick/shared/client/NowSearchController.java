/*
 * Card view for the search context. It forwards intents to a Handler as message 5 and starts
 * searches by launching a search intent. It reports itself as neither detached nor embedded, with
 * feedback enabled and anchored on the scroll control. It supplies no pending task, intent
 * dispatcher or tracker. The host is whatever setCoordinator last stored, and it is null before
 * that call.
 */
package com.google.android.apps.gsa.sidekick.shared.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.ui.ScrollViewControl;
import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.android.apps.gsa.shared.util.tracking.Tracker;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.sidekick.shared.helper.NowIntents;
import com.google.android.apps.gsa.sidekick.shared.snackbar.SnackbarManager2;
import com.google.android.apps.gsa.sidekick.shared.state.StatefulObservable;
import com.google.android.apps.gsa.sidekick.shared.util.NowSearchOptions;
import com.google.android.googlequicksearchbox.R;
import com.google.common.base.Supplier;
import com.google.android.libraries.clock.Clock;

public class NowSearchController extends AbstractNowCardsView {

  private NowCardsViewWrapper host;
  private Handler handler;
  private final ScrollViewControl feedbackAnchor;

  public NowSearchController(Context context,
                             NowRemoteClient cardsView,
                             SnackbarManager2 snackbarManager,
                             TaskRunner runner,
                             EventLogger2 eventLogger,
                             Clock audioEventBus,
                             ExtraDexRegistry extraDexRegistry,
                             Handler handler,
                             RefreshStatusListener refreshStatusListener,
                             ScrollViewControl feedbackAnchor,
                             UserPreferences2 userPreferences,
                             Supplier supplier) {
    super(context, cardsView, snackbarManager, runner, eventLogger, refreshStatusListener, audioEventBus, extraDexRegistry, userPreferences, supplier);
    this.handler = handler;
    this.feedbackAnchor = feedbackAnchor;
  }

  /**
   * Does nothing without a handler. A null intent still sends message 5, just without an
   * "on-hide-intent" extra.
   */
  @Override
  public final void launchIntent(Intent intent) {
    if (handler != null) {
      Message msg = handler.obtainMessage(5);
      if (intent != null) {
        Bundle data = new Bundle();
        data.putParcelable("on-hide-intent", intent);
        msg.setData(data);
      }

      handler.sendMessage(msg);
    }

  }

  @Override
  public final boolean isDetached() {
    return false;
  }

  @Override
  public final boolean isEmbedded() {
    return false;
  }

  @Override
  public final boolean isFeedbackEnabled() {
    return true;
  }

  /**
   * Feedback is anchored on the scroll control passed to the constructor, which must be a View for
   * this cast.
   */
  @Override
  public final void showNowCardFeedback() {
      this.showFeedback((View)this.feedbackAnchor, null, R.string.feedback_entrypoint_assist);
  }

  @Override
  public final void setCoordinator(NowCardsViewWrapper host) {
    this.host = host;
  }

  @Override
  public final NowCardsViewWrapper getCardViewHost() {
    return host;
  }

  /**
   * The session token on options is replaced before the intent is built, and the method always
   * returns true.
   */
  @Override
  public final boolean startSearch(String query, NowSearchOptions options) {
    if(options != null) {
      options.sessionToken = "-NoT";
    }

    boolean result = true;
    this.launchIntent(NowIntents.createSearchIntent(result, query, options));
    return true;
  }

  @Override
  public final StatefulObservable getPendingTask() {
    return null;
  }

  @Override
  public final IntentDispatcher getIntentDispatcher() {
    return null;
  }

  @Override
  public final Tracker getTracker() {
    return null;
  }

  /**
   * The same control also serves as the feedback anchor.
   */
  @Override
  public final ScrollViewControl getScrollContainer() {
    return this.feedbackAnchor;
  }

}
