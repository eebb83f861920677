/*
 * Drives the settings view shown on the back of one card at a time in a SuggestionGridLayout.
 * currentCard must be set first. loadTrainingQuestions then starts an asynchronous lookup whose
 * TrainingQuestionsCallback either calls showSettings with the questions or calls dismissSettings.
 * showSettings locates the card's view and menu button, inflates and fills a CardSettingsView, and
 * flips the card to show it. When the flip closes, onSettingsClosed records the action, schedules
 * the menu button's return and any dismiss action on the given future, and clears currentCard,
 * settingsView and menuButton. dismissSettings either hides an open back of card or cancels a
 * pending load.
 */
package com.google.android.apps.gsa.sidekick.shared.client;

import com.google.common.util.concurrent.MoreExecutors;
import android.util.SparseArray;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.google.android.apps.gsa.shared.ui.GridFlipListener;
import com.google.android.apps.gsa.shared.ui.GridItem;
import com.google.android.apps.gsa.shared.ui.ScrollViewControl;
import com.google.android.apps.gsa.shared.ui.SuggestionGridLayout;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.layout.LayoutUtils;
import com.google.android.apps.gsa.sidekick.shared.cards.Card2;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.sidekick.shared.client.cache.ResolveTrainingQuestionsTask;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.training.CardDismissAction;
import com.google.android.apps.gsa.sidekick.shared.training.CardSettingsCallbacks;
import com.google.android.apps.gsa.sidekick.shared.training.CardSettingsObserver;
import com.google.android.apps.gsa.sidekick.shared.training.CardSettingsView;
import com.google.android.apps.gsa.sidekick.shared.training.TrainingQuestionAdapter;
import com.google.android.apps.gsa.sidekick.shared.training.TrainingSource;
import com.google.android.apps.gsa.sidekick.shared.ui.SidekickViewContext;
import com.google.android.googlequicksearchbox.R;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Arrays;
import java.util.List;
import android.content.Context;
import android.content.Intent;
import com.google.android.apps.gsa.shared.ui.GridAnimation;
import com.google.android.apps.gsa.shared.ui.GridLayoutParams;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import com.google.android.apps.gsa.shared.util.intent.IntentCallback;

public class CardSettingsController implements GridFlipListener, CardSettingsCallbacks {
  /**
   * Saved hierarchy of the settings view. When it is set, showSettings restores from it instead of
   * using questions, then clears it.
   */
  SparseArray backState;
  public Card2 currentCard;
  /**
   * Used and reset by the next showSettings, so only one show is animated per request.
   */
  boolean animateOnShow;
  public boolean pendingHide = false;
  private final ScrollViewControl anchorView;
  final SuggestionGridLayout gridLayout;
  /**
   * The callback of the latest load. dismissSettings marks it cancelled so that a late result is
   * ignored.
   */
  private TrainingQuestionsCallback trainingLoader;
  private CardSettingsListener listener;
  private View menuButton;
  CardSettingsView settingsView;
  public final SidekickViewContext sidekickContext;

  public CardSettingsController(ScrollViewControl anchorView,
                                SuggestionGridLayout gridLayout,
                                CardSettingsListener listener,
                                SidekickViewContext sidekickContext) {
    this.anchorView = anchorView;
    this.gridLayout = gridLayout;
    this.listener = listener;
    this.sidekickContext = sidekickContext;
  }

  /**
   * Each call replaces trainingLoader with a new callback, and currentCard must already be set.
   * The result arrives through TrainingQuestionsCallback.onResult.
   */
  public final void loadTrainingQuestions() {
    this.trainingLoader = new TrainingQuestionsCallback(this);
    NowRemoteClient cache = this.sidekickContext.actionListener.getRemoteClient();
    List cardKeys = Arrays.asList(this.currentCard.getCardData().trainingKeys);
    TrainingQuestionsCallback callback = this.trainingLoader;
    new ResolveTrainingQuestionsTask(cache, "resolveTrainingQuestionsAsync", cache.taskRunner, 2, 0,
        cardKeys, callback).execute(new Void[0]);
  }

  final void showSettings(List trainingQuestions) {
    // Requires questions or saved back state, no settings view already open, and a current card.
    Preconditions.checkState(trainingQuestions != null || this.backState != null);
    Preconditions.checkState(this.settingsView == null);
    Preconditions.checkNotNull(this.currentCard);

    int index = 0;
    View cardView;
    // Finds the grid child whose adapter tag is the very same Card2 instance (reference
    // comparison). cardView is null if none matches.
    while (true) {
      if (index >= this.gridLayout.getChildCount()) {
        cardView = null;
        break;
      }
      cardView = this.gridLayout.getChildAt(index);
      if (cardView.getTag(R.id.entry_card_view_adapter) != null
          && (Card2) cardView.getTag(R.id.entry_card_view_adapter) == this.currentCard) {
        break;
      }
      index++;
    }

    View menuButtonView;
    if (cardView == null) {
      menuButtonView = null;
    } else {
      Preconditions.checkArgument(this.gridLayout.indexOfChild(cardView) != -1);
      GridItem entry = (GridItem) cardView.getTag(R.id.suggestion_grid_layout_grid_item);
      menuButtonView = entry == null ? null : entry.menuButton;
    }
    this.menuButton = menuButtonView;

    // If the card view or its menu button is gone, settingsView is still null, so dismissSettings
    // drops the pending card and cancels the loader.
    if(this.menuButton == null) {
      Logger2.warn("CardSettingsController", "Card and/or menu button disappeared, not showing card settings");
      this.dismissSettings();
    } else {
      View menuButton = this.menuButton;

      this.settingsView = (CardSettingsView)this.sidekickContext.mLayoutInflater.inflate(R.layout.card_settings, this.gridLayout, false);

      CardSettingsView settings = this.settingsView;
      CardActionListener actionListener = this.sidekickContext.actionListener;
      Card2 card = this.currentCard;
      TrainingSource trainingSource = new TrainingSource(this.sidekickContext);

      settings.actionListener = actionListener;
      settings.card = card;
      settings.callbacks = this;
      settings.questionAdapter = new TrainingQuestionAdapter(trainingSource, settings.card.getCardData(), settings, LayoutUtils.isRtl());
      settings.questionAdapter.registerDataSetObserver(new CardSettingsObserver(settings));
      settings.questionPager.setAdapter(settings.questionAdapter);

      // A null question list means that saved back state is being restored, and that state is used
      // only once.
      if(trainingQuestions == null) {
        this.settingsView.restoreHierarchyState(this.backState);
        this.backState = null;
      } else {
        CardSettingsView questionsView = this.settingsView;
        questionsView.questionAdapter.setQuestions(trainingQuestions, null);
        if(questionsView.questionAdapter.getCount() > 0) {
          // In right-to-left layouts the pager starts on the last page. With 4 questions it opens
          // at item 3.
          int i = LayoutUtils.isRtl()?questionsView.questionAdapter.getCount() - 1:0;
          questionsView.questionPager.setCurrentItem(i);
        }
      }

      // The menu button is hidden (INVISIBLE) while the back is shown. ShowMenuButtonRunnable
      // makes it visible again after closing.
      menuButton.setVisibility(4);
      this.gridLayout.showBackOfCard(this.settingsView, cardView, this.anchorView, this.animateOnShow);
      this.animateOnShow = false;
      // The flip listener added here is removed again in onSettingsClosed.
      this.gridLayout.addFlipListener(this);
      if(this.listener != null) {
        this.listener.onSettingsShown();
      }

    }
  }

  /**
   * Returns false only when there is neither an open settings view nor a pending card. With a
   * pending load, the card, loader, saved state and animation flag are cleared.
   */
  public final boolean dismissSettings() {
    boolean dismissed = true;
    if(this.settingsView != null) {
      this.gridLayout.hideBackOfCard();
    } else {
      if(this.currentCard == null) {
        dismissed = false;
      } else {
        this.currentCard = null;
        if(this.trainingLoader != null) {
          this.trainingLoader.cancelled = true;
          this.trainingLoader = null;
        }

        this.backState = null;
        this.animateOnShow = false;
      }
    }

    return dismissed;
  }

  public final boolean hasCard() {
    return this.currentCard != null;
  }

  @Override
  public final void onDismissRequested() {
    this.gridLayout.hideBackOfCard();
  }

  @Override
  public final void onPrepare() {
  }

  @Override
  public final void onRelease() {
  }

  /**
   * currentCard and settingsView are dereferenced here, so both must still be set when the flip
   * closes.
   */
  @Override
  public final void onSettingsClosed(ListenableFuture future) {
    View menuButton = this.menuButton;
    // The direct executor runs the runnable on whichever thread completes the future, or at once
    // if the future is already done.
    future.addListener(new ShowMenuButtonRunnable(this, "Make menu button visible", menuButton), MoreExecutors.directExecutor());

    this.sidekickContext.actionListener.recordAction(this.currentCard.getCardData(), 117, null);
    this.gridLayout.flipListeners.remove(this);

    if(this.settingsView != null) {
      CardSettingsView settings = this.settingsView;
      int dismissAction = settings.getDismissAction();
      // Dismiss actions 4 and 10 skip the training-settings-changed notification.
      if(dismissAction != 4 && dismissAction != 10) {
        settings.actionListener.getRemoteClient().onTrainingSettingsChanged();
      }
    }

    CardSettingsView settings = this.settingsView;
    int dismissAction = settings.getDismissAction();
    CardDismissAction action;
    // -1 means the settings view chose no dismiss action.
    if(dismissAction == -1) {
      action = null;
    } else {
      AccessibilityEvent event;
      // For action 1 with accessibility on, an announcement event (type 16384) carrying the
      // card_dismissed text is built for the CardDismissAction.
      if(dismissAction == 1) {
        AccessibilityManager accessibilityManager = (AccessibilityManager)settings.getContext().getSystemService("accessibility");
        if(!accessibilityManager.isEnabled()) {
          event = null;
        } else {
          event = AccessibilityEvent.obtain();
          event.setEventType(16384);
          event.setClassName(settings.getClass().getName());
          event.setPackageName(settings.getContext().getPackageName());
          event.setEventTime(System.currentTimeMillis());
          event.setSource(settings);
          event.getText().add(settings.getContext().getString(R.string.card_dismissed));
        }
      } else {
        event = null;
      }
      action = new CardDismissAction(dismissAction, settings.getContext(), settings.actionListener, settings.card, event);
      settings.pendingChanges.clear();
    }

    // State is cleared before the dismiss action is attached, so a new card can be shown while the
    // future is still pending.
    this.currentCard = null;
    this.settingsView = null;
    this.menuButton = null;
    if(action != null) {
      future.addListener(action, MoreExecutors.directExecutor());
    }

    if(this.listener != null) {
      this.listener.onSettingsHidden();
    }

  }

  /**
   * Intent callback that clears the controller's pendingHide flag on any result code and always
   * reports the result as handled.
   */
  public static class ClearPendingHideCallback implements IntentCallback {
    final CardSettingsController settingsController;

    public ClearPendingHideCallback(CardSettingsController settingsController) {
      this.settingsController = settingsController;
    }

    @Override
    public final boolean onResult(int resultCode, Intent intent, Context context) {
      this.settingsController.pendingHide = false;
      return true;
    }

  }

  /**
   * Makes the menu button visible again with a fade-in.
   */
  static class ShowMenuButtonRunnable extends NamedUiRunnable {
    final View menuButton;
    final CardSettingsController controller;

    ShowMenuButtonRunnable(CardSettingsController cardSettingsController, String name, View menuButton) {
      super(name);
      this.controller = cardSettingsController;
      this.menuButton = menuButton;
    }

    @Override
    public void run() {
      // The appear animation is swapped to FADE only around setVisibility(0), then put back. The
      // layout params must be GridLayoutParams.
      GridLayoutParams layout = (GridLayoutParams) this.menuButton.getLayoutParams();
      GridAnimation storedAnimation = layout.appearAnimation;
      layout.appearAnimation = GridAnimation.FADE;
      this.menuButton.setVisibility(0);
      layout.appearAnimation = storedAnimation;
    }

  }
}
