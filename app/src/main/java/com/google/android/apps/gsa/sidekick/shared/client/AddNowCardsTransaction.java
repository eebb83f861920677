/*
 * Builds views for a batch of Now cards on the UI thread in time slices and then commits them into
 * the host's grid in one step. run calls createNextCard repeatedly for up to about 5 ms, then
 * reposts itself through the task runner until every card has been processed. createNextCard
 * creates the view and optional side views for one card and restores its saved adapter and view
 * state from cardStates. commitTransaction runs only while the host still holds this object as its
 * restore task; it places the views across the grid columns, then restores back-of-card settings
 * or the scroll position, and passes the root data to the feedback logger.
 */
package com.google.android.apps.gsa.sidekick.shared.client;

import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;

import com.google.android.apps.gsa.shared.ui.GridLayoutParams;
import com.google.android.apps.gsa.shared.ui.SteppedTransaction;
import com.google.android.apps.gsa.shared.ui.SuggestionGridLayout;
import com.google.android.apps.gsa.shared.ui.TransactionListener;
import com.google.android.apps.gsa.shared.util.HashUtil;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;
import com.google.android.apps.gsa.sidekick.shared.cards.Card2;
import com.google.android.apps.gsa.sidekick.shared.cards.CardKey;
import com.google.android.apps.gsa.sidekick.shared.state.StatefulObservable;
import com.google.android.apps.gsa.sidekick.shared.training.TrainingSession;
import com.google.android.googlequicksearchbox.R;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.protos.sidekick.entries.Entry;
import com.google.proto.sidekick.model.EntryTreeNode;

import java.util.List;
import java.util.Map;

public class AddNowCardsTransaction extends SteppedTransaction implements UiRunnable {
  private final NowCardsViewWrapper host;
  private final TaskRunnerUi taskRunner;
  private final CardContainer viewFactory;
  private final TrainingSession trainingSession;
  private final CardListSnapshot batch;
  /**
   * One slot per card in batch.cards, filled by createNextCard. A slot stays null when creating
   * that card failed, so commitTransaction skips it.
   */
  private final CardViewHolder[] viewHolders;
  /**
   * Saved per-card Bundles keyed by CardKey. It may be null, in which case no card state is
   * restored.
   */
  private final Map cardStates;
  private final Parcelable savedState;
  boolean canceled;
  /**
   * Index of the next card in batch.cards for createNextCard to process.
   */
  private int cardIndex;
  private long mStartTime;

  public AddNowCardsTransaction(TaskRunnerUi taskRunner, NowCardsViewWrapper host, CardContainer viewFactory, CardListSnapshot batch, Map cardStates, Parcelable savedState, TrainingSession trainingSession) {
    this.canceled = false;
    this.mStartTime = -1L;
    this.taskRunner = taskRunner;
    this.host = host;
    this.viewFactory = viewFactory;
    // prepare is called once, here in the constructor, before any card view is created.
    this.viewFactory.prepare();
    this.batch = batch;
    this.cardStates = cardStates;
    this.savedState = savedState;
    this.trainingSession = trainingSession;
    this.viewHolders = new CardViewHolder[this.batch.cards.size()];
  }

  @Override
  public void run() {
    // canceled is checked only at the start of each slice, so a slice already running finishes its
    // time budget.
    if (!this.canceled) {
      long startTime = SystemClock.elapsedRealtime();

      boolean finished;
      long elapsed;
      // At least one card is processed per slice. With a 5 ms budget and cards that take 2 ms
      // each, about three cards are built before the task yields and reposts itself.
      do {
        finished = this.createNextCard();
        if (finished) {
          this.commitTransaction(null);
        }
        elapsed = SystemClock.elapsedRealtime() - startTime;
      } while (!finished && elapsed < 5L);

      if (!finished) {
        this.taskRunner.runUiTask(this);
      }

    }
  }

  /**
   * Returns null when there is no state map or no entry for this card's CardKey.
   */
  private Bundle getCardState(Card2 card) {
    return this.cardStates != null ? (Bundle) this.cardStates.get(CardKey.fromCard(card)) : null;
  }

  /**
   * Only dismissible cards get their view hierarchy and focus restored. The returned flag is
   * simply isDismissible, whether or not a Bundle was found.
   */
  private boolean restoreCardState(Card2 card, View anchor) {
    boolean stateIsForMultiAdapterCard = card.isDismissible();
    if (stateIsForMultiAdapterCard) {
      Bundle cardState = this.getCardState(card);
      if (cardState != null) {
        SparseArray<Parcelable> hierarchyState = cardState.getSparseParcelableArray("card:views");
        if (hierarchyState != null) {
          anchor.restoreHierarchyState(hierarchyState);
        }

        // -1 is the default when no focused view id was saved, and it means focus is left alone.
        int focusedViewId = cardState.getInt("card:focusedViewId", -1);
        if (focusedViewId != -1) {
          View focusedView = anchor.findViewById(focusedViewId);
          if (focusedView != null) {
            focusedView.requestFocus();
          }
        }
      }
    }

    return stateIsForMultiAdapterCard;
  }

  @Override
  public final boolean createNextCard() {
    if (this.cardIndex >= this.batch.cards.size()) {
      return true;
    } else {
      int cardIndex = this.cardIndex;
      boolean advance = true;

      try {
        Card2 card = (Card2) this.batch.cards.get(cardIndex);
        CardViewHolder holder = this.viewHolders[cardIndex];
        boolean restoredCard;
        // A non-null holder means this card's views already exist, so only their view state is
        // restored again.
        if (holder != null) {
          restoredCard = this.restoreCardState(card, holder.anchorView);
        } else {
          // The adapter state under "card:adapterState" is restored before createCardView, so the
          // new view is built from the restored card.
          card.onVisibilityChanged(true);
          Bundle adapterState = this.getCardState(card);
          if (adapterState != null) {
            Bundle savedState = adapterState.getBundle("card:adapterState");
            if (savedState != null) {
              card.restoreState(savedState);
            }
          }

          View view = this.viewFactory.createCardView(card, this.trainingSession);
          this.host.markPredictiveView(view);
          this.viewHolders[cardIndex] = new CardViewHolder(view);
          // Left and right side views are created only when the factory does not omit them for
          // this card. Otherwise both stay null and are passed as null to addCardView.
          if (!this.viewFactory.omitsSideViews(card)) {
            this.viewHolders[cardIndex].leftView = this.viewFactory.createLeftView(card);
            this.viewHolders[cardIndex].rightView = this.viewFactory.createRightView(card, view);
          }

          restoredCard = this.restoreCardState(card, view);
        }

        if (!restoredCard) {
          // Non-dismissible cards have no view state to restore; the card is still added.
          advance = true;
          return this.cardIndex >= this.batch.cards.size();
        }
      } catch (RuntimeException failure) {
        // Clearing the slot keeps a card that failed partway out of the grid at commit time.
        this.viewHolders[cardIndex] = null;
        // Once the transaction is canceled, any failure ends the card loop immediately.
        if (this.canceled) {
          Logger2.logException("AddNowCardsTransaction", failure, "Caught exception in canceled CardViewCreator", new Object[0]);
          return true;
        }

        String cardClassName = "";

        // Looking up the class name has its own try so that logging the original failure cannot
        // throw in turn.
        try {
          cardClassName = ((Card2) this.batch.cards.get(this.cardIndex)).getClass().getName();
        } catch (RuntimeException ignored) {
        }

        CardContainer cardContainer = this.viewFactory;

        Logger2.logException("CardViewCreator", failure, "Caught exception while creating Now cards for %s", cardClassName);
      } finally {
        // advance is true on every path, so the index moves past each card, including one that
        // threw.
        if (advance) {
          ++this.cardIndex;
        }
      }

      return this.cardIndex >= this.batch.cards.size();
    }
  }

  @Override
  public final void commitTransaction(TransactionListener feedbackTransaction) {
    NowCardsViewWrapper host = this.host;
    CardViewHolder[] viewHolders = this.viewHolders;
    CardListSnapshot listener = this.batch;
    Parcelable savedState = this.savedState;
    // Must run on the main thread.
    DatabaseUtil.assertMainThread();
    // If the host has since started a different restore task, this transaction commits nothing.
    if (host.restoreTask == this) {
      host.restoreTask = null;
      // Layout animations stay off while an initial load is added and are switched back on at the
      // end.
      if (listener.isInitialLoad) {
        host.gridLayout.setLayoutAnimationsEnabled(false);
      }

      host.flipController.dismissSettings();
      // A refresh resets the grid: a pending task is cancelled when scroll is to be restored, any
      // open back of card is hidden, and the layout is reset to an expanded initial layout. A
      // non-refresh batch instead removes its extraCards views first.
      if (listener.isRefresh) {
        if (listener.restoreScroll) {
          StatefulObservable pendingTask = host.cardModel.getPendingTask();
          if (pendingTask != null) {
            pendingTask.cancel();
          }
        }

        if (host.gridLayout.isShowingBackOfCard()) {
          host.gridLayout.hideBackOfCard();
        }

        host.hidePredictiveView();
        host.paddingLayout.setState(2);
        host.gridLayout.setInitialLayout(true);
        host.gridLayout.setCollapsed(false);
      } else if (listener.extraCards != null) {
        for (View extraCard : (List<View>) listener.extraCards) {
          if (extraCard != null) {
            host.gridLayout.removeView(extraCard);
          }
        }
      }

      int columnCount = host.gridLayout.columnCount;
      int selectedColumn;
      // Refreshes start at column 0. Otherwise the shortest column is chosen, and the strict <
      // keeps the lower index on ties. For heights {300, 120, 120} column 1 is chosen.
      if (listener.isRefresh) {
        selectedColumn = 0;
      } else {
        SuggestionGridLayout gridLayout = host.gridLayout;
        int minHeight = Integer.MAX_VALUE;
        selectedColumn = 0;

        for (int c = 0; c < gridLayout.columnCount; ++c) {
          int h = gridLayout.columnHeights[c];
          if (h < minHeight) {
            selectedColumn = c;
            minHeight = h;
          }
        }
      }

      View firstView = null;

      for (int i = 0; i < listener.cards.size(); ++i) {
        if (viewHolders[i] != null) {
          View anchor = viewHolders[i].anchorView;
          // Cards whose GridLayoutParams column is -1 are added with -3 and do not advance the
          // round-robin column. Other cards cycle through the columns: with 3 columns starting at
          // 1 they go 1, 2, 0, 1.
          boolean forceFirst = anchor.getLayoutParams() != null && anchor.getLayoutParams() instanceof GridLayoutParams && ((GridLayoutParams) anchor.getLayoutParams()).column == -1;

          if (forceFirst) {
            host.gridLayout.addCardView(viewHolders[i].anchorView, viewHolders[i].leftView, viewHolders[i].rightView, -3);
          } else {
            host.gridLayout.addCardView(viewHolders[i].anchorView, viewHolders[i].leftView, viewHolders[i].rightView, selectedColumn);
            selectedColumn = (selectedColumn + 1) % columnCount;
          }

          // The first card actually added is remembered as the target for scrollToFirstCardAdded.
          if (firstView == null) {
            firstView = viewHolders[i].anchorView;
          }

          // When the batch reports no more cards, every added card is made neither dismissible nor
          // draggable. Views without GridLayoutParams get default params first.
          if (!listener.hasMoreCards) {
            View view = viewHolders[i].anchorView;
            GridLayoutParams params;
            if (view.getLayoutParams() != null && view.getLayoutParams() instanceof GridLayoutParams) {
              params = (GridLayoutParams) view.getLayoutParams();
            } else {
              params = host.gridLayout.generateDefaultLayoutParams();
            }

            params.dismissible = false;
            params.draggable = false;
            view.setLayoutParams(params);
          }
        }
      }

      if (savedState != null) {
        CardSettingsController flipController = host.flipController;
        List cards = listener.cards;
        // The settings controller must not already hold a card when back-of-card state is
        // restored.
        Preconditions.checkState(!flipController.hasCard());
        Bundle settingsState = (Bundle) savedState;
        CardKey key = (CardKey) settingsState.getParcelable("card-key");

        // Identified cards match on adapter class name and identifier, and other cards match on a
        // hash of their card data. The loop does not stop early, so the last matching card wins.
        for (Card2 c : (List<Card2>) cards) {
          boolean isCorrect;
          if (c.isIdentified()) {
            isCorrect = Objects.equal(key.adapterName, c.getClass().getName())
                && Objects.equal(key.instanceName, c.getIdentifier());
          } else {
            isCorrect = key.hash == HashUtil.hash(c.getCardData());
          }

          if (isCorrect) {
            flipController.currentCard = c;
          }
        }

        if (flipController.currentCard == null) {
          Logger2.error("CardSettingsController", "Couldn't restore settings, because the card is missing.");
        } else {
          flipController.backState = settingsState.getSparseParcelableArray("back-of-card");
          flipController.animateOnShow = true;
          // Without a saved back-of-card hierarchy the training questions are loaded again
          // asynchronously. With one, the settings are shown straight from that state.
          if (flipController.backState == null) {
            flipController.loadTrainingQuestions();
          } else {
            flipController.showSettings(null);
          }
        }
      } else if (listener.scrollState != null) {
        // A target entry takes priority over scrolling to the first added card.
        Entry targetEntry = listener.scrollState.entry;
        if (targetEntry != null) {
          host.scrollToEntry(targetEntry, listener.scrollState.offset);
        } else if (listener.scrollState.scrollToFirstCardAdded && firstView != null && host.scrollLayout != null) {
          int cardPadding = host.gridLayout.getContext().getResources().getDimensionPixelSize(R.dimen.card_padding);
          // An offset of Integer.MAX_VALUE means that none was given, so the card_padding
          // dimension is used instead.
          int offset = listener.scrollState.offset != Integer.MAX_VALUE ? listener.scrollState.offset : cardPadding;
          host.scrollLayout.scrollToView(firstView, offset, false);
        }
      }

      CardFeedbackLogger feedbackLogger = host.dataObserver;
      EntryTreeNode rootData = listener.rootData;
      DatabaseUtil.assertMainThread();
      feedbackLogger.feedbackData = rootData;
      // Feedback that arrived before the data was ready is re-dispatched with the last recorded
      // state.
      if (feedbackLogger.pendingFeedback) {
        feedbackLogger.onFeedbackChanged(feedbackLogger.lastState);
      }

      if (listener.listener != null) {
        listener.listener.release();
      }

      if (host.uiFactory != null) {
        host.uiFactory.refresh();
      }

      if (listener.isInitialLoad) {
        host.gridLayout.setLayoutAnimationsEnabled(true);
      }

      // Views tagged is_predictive_view are set to VISIBLE (0) or GONE (8) according to the host
      // flag.
      host.gridLayout.setVisibilityForTag(R.id.is_predictive_view, host.predictiveViewVisible ? 0 : 8);
    }
  }

}
