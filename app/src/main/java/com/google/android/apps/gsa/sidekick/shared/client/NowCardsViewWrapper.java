/*
 * Keeps the grid of Now card views in step with the card model: it inserts, finds, updates,
 * replaces and removes card views, and scrolls to a given entry. Each card view carries its Card2
 * adapter as a view tag, and cluster cards list their child views under another tag, so most
 * lookups walk the grid's children and then those lists. A dismissal marks entries dismissed in
 * the model and suppresses the views, then waits on an Undoable whose undo shows the entries again
 * and whose close confirms them. State from saveState comes back through restoreState and is
 * applied only by the next bindCardState, which starts a restore transaction on the UI task
 * runner.
 */
package com.google.android.apps.gsa.sidekick.shared.client;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.gsa.shared.text.resolver.TextResolver;
import com.google.android.apps.gsa.shared.ui.ChildPaddingLayout;
import com.google.android.apps.gsa.shared.ui.ScrollLayout;
import com.google.android.apps.gsa.shared.ui.ScrollListener;
import com.google.android.apps.gsa.shared.ui.SuggestionGridLayout;
import com.google.android.apps.gsa.shared.ui.GridLayoutParams;
import com.google.android.apps.gsa.shared.ui.Undoable;
import com.google.android.apps.gsa.shared.ui.UndoableListener;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;
import com.google.android.apps.gsa.sidekick.shared.cards.Card2;
import com.google.android.apps.gsa.sidekick.shared.cards.CardKey;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.host.api.CardChangeListener;
import com.google.android.apps.gsa.sidekick.shared.training.TrainingSession;
import com.google.android.apps.gsa.sidekick.shared.ui.SidekickViewContext;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ClusterCard;
import com.google.android.apps.gsa.sidekick.shared.util.CardIdentity;
import com.google.android.googlequicksearchbox.R;
import com.google.android.sidekick.shared.remoteapi.GoogleNowRemoteApi;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Maps;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protos.sidekick.entries.Entry;
import com.google.proto.sidekick.model.EntryTreeNode;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import com.google.android.apps.gsa.shared.ui.ScrollListenerAdapter;
import com.google.android.apps.gsa.shared.util.ResultCallback;

/**
 * Manages the Now card views shown in a {@link SuggestionGridLayout}.
 */
public class NowCardsViewWrapper implements UndoableListener, TrainingSession {
  /**
   * Grid holding the card views; every lookup here walks its direct children first.
   */
  public final SuggestionGridLayout gridLayout;
  public final ScrollLayout scrollLayout;
  final ChildPaddingLayout paddingLayout;
  /**
   * Tracks the card whose back (settings side) is shown, through hasCard and currentCard, and is
   * shared with cardViewBuilder so built cards use the same controller.
   */
  public final CardSettingsController flipController;
  public final CardContainer cardViewBuilder;

  /**
   * Controller used to model underlying data
   */
  final CardActionListener cardModel;
  private final TaskRunnerUi uiTaskRunner;
  final ViewRefresher uiFactory;

  /**
   * Observer registered with the card model.
   */
  final CardFeedbackLogger dataObserver;

  /**
   * Current restore cards task.
   */
  AddNowCardsTransaction restoreTask;

  /**
   * Per-card state keyed by CardKey, filled by restoreState and handed over and cleared by the
   * next bindCardState.
   */
  private Map savedCardStates;
  /**
   * Scroll position from restoreState; when set, it overrides the scroll state of the next
   * snapshot passed to bindCardState.
   */
  private NowCardsViewScrollState savedScrollState;
  /**
   * Back-of-card state from restoreState, handed to the next restore transaction and then cleared.
   */
  private Parcelable savedSettings;

  /**
   * Subtracted from the scroll position in saveState when choosing the card at the top edge.
   */
  public int scrollOffset = 0;
  /**
   * Whether views tagged as predictive are shown; addView reapplies it to all of them after each
   * insert.
   */
  public boolean predictiveViewVisible = true;

  /**
   * Tells the grid when the column count reported during scrolling changes.
   */
  public final ScrollListener scrollListener = new ColumnCountListener(this);

  public NowCardsViewWrapper(Context context, TaskRunnerUi uiTaskRunner,
      ViewRefresher uiFactory, ChildPaddingLayout paddingLayout,
      SuggestionGridLayout gridLayout, ScrollLayout scrollLayout,
      CardActionListener cardModel, TextResolver textResolver,
      CardFeedbackLogger dataObserver, CardSettingsListener feedbackVisibilityLogger,
      ListenableFuture expandTreeTaskFactory,
      CardChangeListener dismissalObserver) {
    this.uiTaskRunner = uiTaskRunner;
    this.uiFactory = uiFactory;
    this.paddingLayout = paddingLayout;
    this.gridLayout = gridLayout;
    this.scrollLayout = scrollLayout;
    this.cardModel = cardModel;

    // The settings controller is built first because the card view builder is given it through its
    // flipController field right after construction.
    this.flipController = new CardSettingsController(
        scrollLayout, gridLayout, feedbackVisibilityLogger,
        new SidekickViewContext(context, cardModel, false));

    this.cardViewBuilder = new CardContainer(context, this.uiTaskRunner, this.gridLayout,
        cardModel, textResolver, expandTreeTaskFactory);
    cardViewBuilder.flipController = this.flipController;

    this.dataObserver = dataObserver;
    // The data observer is always registered with the model, while the dismissal observer is
    // registered only when one is given.
    this.cardModel.getObservable().registerObserver(this.dataObserver);

    if (dismissalObserver != null) {
      this.cardModel.getObservable().registerObserver(dismissalObserver);
    }
  }

  public final void bindCardState(CardListSnapshot snapshot) {
    DatabaseUtil.checkMainThread();

    // Any earlier restore transaction is flagged canceled before a new one replaces it.
    if (restoreTask != null) {
      restoreTask.canceled = true;
    }

    // A scroll position saved by restoreState takes precedence over the snapshot's own.
    if (savedScrollState != null) {
      snapshot.scrollState = savedScrollState;
    }

    // Set the snapshot's context for card actions.
    cardModel.setSnapshotContext(snapshot.snapshotContext);

    restoreTask =
        new AddNowCardsTransaction(
            uiTaskRunner, this, cardViewBuilder, snapshot, savedCardStates,
            savedSettings, this);
    // Saved state is handed over only once; clearing it keeps a later bind from applying the same
    // card, scroll or settings state again.
    savedCardStates = null;
    savedScrollState = null;
    savedSettings = null;
    uiTaskRunner.runUiTask((UiRunnable) restoreTask);
  }

  public final void hidePredictiveView() {
    // Hides only the views carrying the is_predictive_view tag that markPredictiveView sets.
    gridLayout.hideViewsWithTag(R.id.is_predictive_view);
  }

  public final void markPredictiveView(View view) {
    // The tag marks cards inserted through this wrapper; addCard counts the untagged views at the
    // start of the grid to offset its insert index.
    view.setTag(R.id.is_predictive_view, Boolean.TRUE);
  }

  public final void addView(View view) {
    this.gridLayout.addView(view);
    // Reapplied after every insert so the new view, and every other predictive view, follows the
    // current predictiveViewVisible setting.
    this.gridLayout.setVisibilityForTag(R.id.is_predictive_view, this.predictiveViewVisible ? View.VISIBLE : View.GONE);
  }

  /**
   * Scrolls the container to the the relevant view for this entry.
   */
  public final void scrollToEntry(Entry entry, int y) {
    View entryView = null;

    // Traverse our view tree and find the entry.
    if (this.scrollLayout != null) {

      // first search for matching entry id
      for (int i = 0; i < this.gridLayout.getChildCount(); i++) {
        View childView = this.gridLayout.getChildAt(i);
        // A cluster's children are searched one by one, and the outer loop stops at the first view
        // found.
        if (childView instanceof ClusterCard) {
          ClusterCard clusterCard = (ClusterCard) childView;
          for (int j = 0; j < clusterCard.getChildCount(); j++) {
            entryView = findViewByEntryId(entry, clusterCard.getChildAt(j));
            if (entryView != null) {
              break;
            }
          }
        } else {
          entryView = findViewByEntryId(entry, childView);
        }
        if (entryView != null) {
          break;
        }
      }

      // second search for matching entry but only by type
      if (entryView == null) {
        // Falls back to the first card, in grid order, that holds an entry of the same type.
        for (int i = 0; i < this.gridLayout.getChildCount(); i++) {
          View childView = gridLayout.getChildAt(i);
          if (childView instanceof ClusterCard) {
            ClusterCard cluster = (ClusterCard) childView;
            for (int j = 0; j < cluster.getChildCount(); j++) {
              entryView = findViewByEntryType(entry, cluster.getChildAt(j));
              if (entryView != null) {
                break;
              }
            }
          } else {
            entryView = findViewByEntryType(entry, childView);
          }
          if (entryView != null) {
            break;
          }
        }
      }
    }

    if (entryView != null) {
      // Do not position card at MAX_VALUE or near the bottom
      int maxTop = this.scrollLayout.getMaxScrollY();
      int minTopMargin =
          this.gridLayout.getContext().getResources().getDimensionPixelSize(R.dimen.card_padding);
      // If the requested position is near or past the max scroll position, or is MAX_VALUE,
      // use the card padding instead.
      int requestedTop =
          (y > maxTop - minTopMargin || y == Integer.MAX_VALUE) ? minTopMargin : y;

      // For example, with a max scroll of 1000 and card padding of 16, y = 990 is past 984 and
      // becomes 16, while y = 500 is kept.
      this.scrollLayout.scrollToView(entryView, requestedTop, false);
    }
  }

  /**
   * Saves each card's view hierarchy, focused view id and adapter state, then either the flipped
   * card's back-of-card state or, only when no card is flipped, the top visible card and its
   * offset.
   */
  public final void saveState(Bundle outState) {
    HashMap<CardKey, Bundle> cardStates = Maps.newHashMap();
    for (int i = 0; i < gridLayout.getChildCount(); i++) {
      View child = gridLayout.getChildAt(i);
      Card2 cardAdapter = getCardAdapter(child);
      // Views without an adapter are not cards and save nothing.
      if (cardAdapter == null) {
        continue;
      }
      Bundle state = new Bundle();

      // Save view hierarchy
      SparseArray<Parcelable> views = new SparseArray<>();
      child.saveHierarchyState(views);
      if (views.size() > 0) {
        state.putSparseParcelableArray("card:views", views);
      }
      View focus = child.findFocus();
      int focusedViewId = View.NO_ID;
      if (focus != null) {
        focusedViewId = focus.getId();
      }
      if (focusedViewId != View.NO_ID) {
        // Save focused view
        state.putInt("card:focusedViewId", focusedViewId);
      }

      // Save adapter state
      Bundle cardAdapterState = cardAdapter.saveState();
      if (cardAdapterState != null) {
        state.putBundle("card:adapterState", cardAdapterState);
      }

      // Cards with nothing to save are left out of the map entirely.
      if (!state.isEmpty()) {
        // Keyed by CardKey so restored state is matched to a card by its key rather than by its
        // position in the grid.
        cardStates.put(CardKey.fromCard(cardAdapter), state);
      }
    }
    outState.putSerializable("NowCardsViewWrapper.card_state_map", cardStates);

    // Save the flip/setting cards state
    CardSettingsController flipController = this.flipController;
    Bundle backOfFlippedCards;
    // Back-of-card state is saved only while a card is flipped; a live settings view is read
    // directly, and otherwise any kept backState array is reused.
    if (!flipController.hasCard()) {
      backOfFlippedCards = null;
    } else {
      backOfFlippedCards = new Bundle();
      backOfFlippedCards.putParcelable("card-key", CardKey.fromCard(flipController.currentCard));
      if (flipController.settingsView != null) {
        SparseArray<Parcelable> backViews = new SparseArray<>();
        flipController.settingsView.saveHierarchyState(backViews);
        if (backViews.size() != 0) {
          backOfFlippedCards.putSparseParcelableArray("back-of-card", backViews);
        }
      } else if (flipController.backState != null) {
        backOfFlippedCards.putSparseParcelableArray("back-of-card", flipController.backState);
      }
    }
    // The scroll position is saved only when no back-of-card state was saved.
    if (backOfFlippedCards != null) {
      outState.putParcelable("NowCardsViewWrapper.settings", backOfFlippedCards);
    } else if (this.scrollLayout != null) {
      if (this.scrollLayout == null) {
        Logger2.warn("NowCardsViewWrapper", "Cannot save scroll position.");
      } else {
        int scrollY = this.scrollLayout.getScrollY();
        // At the very top (scrollY of 0) no position is saved.
        if (scrollY > 0) {
          // Find view for approximately visible child

          View topView = gridLayout.getChildAtScrollY(scrollY - this.scrollOffset);

          // The card under the top edge is found after subtracting scrollOffset; if that view has
          // no adapter, no position is saved.
          Card2 topCard = getCardAdapter(topView);
          if (topCard != null) {
            Entry entry = topCard.getCardData();
            // The offset is the card's top relative to the scroll position: a card at top 1200
            // with scrollY 1250 gives -50, meaning it starts 50 pixels above the visible edge.
            int top = topView.getTop() - scrollY;
            outState.putParcelable("NowCardsViewWrapper.scroll_pos", new NowCardsViewScrollState(entry, top));
          }
        }
      }
    }
  }

  public final void restoreState(Bundle savedState) {
    // Only stores the values, and nothing is applied until the next bindCardState; a null bundle
    // leaves any values already stored unchanged.
    if (savedState != null) {
      //noinspection unchecked
      savedCardStates = (Map) savedState.getSerializable("NowCardsViewWrapper.card_state_map");
      savedScrollState =
          (NowCardsViewScrollState) savedState.getParcelable("NowCardsViewWrapper.scroll_pos");
      savedSettings = savedState.getParcelable("NowCardsViewWrapper.settings");
    }
  }

  /**
   * Returns the first grid child, or a listed child of a cluster card, whose adapter matches the
   * entry by matchesEntry; returns null when none matches.
   */
  final View findViewForEntry(Entry entry) {
    CardIdentity cardIdentity = CardIdentity.fromEntry(entry);
    for (int i = 0; i < gridLayout.getChildCount(); i++) {
      View child = gridLayout.getChildAt(i);
      Card2 cardAdapter = getCardAdapter(child);
      // Children without an adapter are skipped, so a cluster card's children are searched only
      // when the cluster has an adapter of its own that did not match.
      if (cardAdapter != null) {
        if (matchesEntry(cardIdentity, cardAdapter)) {
          return child;
        }
      } else {
        continue;
      }
      // Look inside clusters
      if (child instanceof ClusterCard) {
        List<View> clusterViews = (List<View>) child.getTag(R.id.card_children_views);
        if (clusterViews != null) {
          for (View cluster : clusterViews) {
            Card2 clusterAdapter = getCardAdapter(cluster);
            if (clusterAdapter != null) {
              if (matchesEntry(cardIdentity, clusterAdapter)) {
                return cluster;
              }
            }
          }
        }
      }
    }
    return null;
  }

  /**
   * The entries must share a type; then entry ids decide if both have one, and CardIdentity
   * equality decides otherwise.
   */
  private final boolean matchesEntry(CardIdentity identity, Card2 cardAdapter) {
    Preconditions.checkNotNull(identity);
    Preconditions.checkNotNull(cardAdapter);
    Entry entry = (Entry) identity.entry;
    Entry cardEntry = cardAdapter.getCardData();

    if (cardEntry.type == entry.type) {
      if (entry.hasEntryId() && cardEntry.hasEntryId()) {
        // Match using the entry ID field.
        return entry.entryId == cardEntry.entryId;
      } else {
        // Match by card identity
        return identity.equals(CardIdentity.fromEntry(cardEntry));
      }
    }
    return false;
  }

  /**
   * Marks the entry of each view with an adapter as dismissed in the model and suppresses those
   * views, then registers the undoable with this wrapper as its listener so onUndo or onDismiss
   * follows.
   */
  public final void dismissCards(Undoable undoable) {
    Entry dismissedCard = null;
    boolean dismissedAtLeastOneCard = false;
    Iterator<View> it = undoable.views.viewIterator();
    while (it.hasNext()) {
      View view = it.next();
      Card2 cardAdapter = getCardAdapter(view);
      if (cardAdapter != null) {
        Entry cardData = cardAdapter.getCurrentCardData();
        this.cardModel.markEntryDismissed(cardData);
        // The entry is passed to registerUndoable only when the undoable holds exactly one view;
        // with several views dismissedCard stays null.
        if (undoable.views.size() == 1) {
          dismissedCard = cardAdapter.getCurrentCardData();
        }
        setCardDismissed(view, true);
        dismissedAtLeastOneCard = true;
      }
    }

    // If no view had an adapter, the undoable is neither listened to nor registered.
    if (dismissedAtLeastOneCard) {
      undoable.addListener(this);
      this.cardModel.registerUndoable(undoable, dismissedCard);

      GoogleNowRemoteApi remoteClient = this.cardModel.getRemoteClient().getRemoteApi();
      if (remoteClient != null) {
        // Errors from the remote API are logged and swallowed, so the local dismissal above stays
        // in place.
        try {
          remoteClient.recordCardSwipedForDismiss();
        } catch (Exception ex) {
          Logger2.error("NowRemoteClient", ex, "Error recording card swiped for dismiss");
        }
      }
    }
  }

  /**
   * Reports each card back to the model with the undoable's badCard flag, and shows its entry again.
   */
  @Override
  public final void onUndo(Undoable undoable) {
    boolean badCard = undoable.badCard;
    Iterator<View> it = undoable.views.viewIterator();
    while (it.hasNext()) {
      View view = it.next();
      Card2 cardAdapter = getCardAdapter(view);
      if (cardAdapter != null) {
        cardAdapter.reportCard(this.cardModel, badCard);
        // reportCard runs for every view with an adapter, but only a non-null entry is shown
        // again.
        if (cardAdapter.getCurrentCardData() != null) {
          this.cardModel.showEntry(cardAdapter.getCurrentCardData());
        }
      }
    }
  }

  /**
   * When the undo window closes, the entry of each view with an adapter is confirmed dismissed,
   * and suppression is lifted from each view.
   */
  @Override
  public final void onDismiss(Undoable undoable) {
    Iterator<View> it = undoable.views.viewIterator();
    while (it.hasNext()) {
      View view = it.next();
      Card2 cardAdapter = getCardAdapter(view);
      if (cardAdapter != null) {
        Entry cardData = cardAdapter.getCurrentCardData();
        this.cardModel.confirmEntryDismissed(cardData);
      }
      setCardDismissed(view, false);
    }
  }

  /**
   * Sets suppression through EntryViewRecorder on a card view and on every view in its
   * card_children_views list; a view without an adapter is left alone.
   */
  private final void setCardDismissed(View view, boolean dismissed) {
    Card2 cardAdapter = getCardAdapter(view);
    if (cardAdapter != null) {
      EntryViewRecorder.setSuppressed(view, dismissed);

      // Process child views as well.
      List<View> childViews = (List<View>) view.getTag(R.id.card_children_views);
      if (childViews != null) {
        for (View childView : childViews) {
          EntryViewRecorder.setSuppressed(childView, dismissed);
        }
      }
    }
  }

  /**
   * Returns the card adapter attached to the given view, or null if there is none.
   */
  final Card2 getCardAdapter(View view) {
    if (view == null) {
      return null;
    }
    // The adapter is stored under the entry_card_view_adapter tag, and any other object under that
    // tag would fail this cast.
    return (Card2) view.getTag(R.id.entry_card_view_adapter);
  }

  /**
   * Runs the removal as a UI task on the task runner; a null childEntries removes the whole card,
   * while a non-null collection removes only those child cards.
   */
  public final void removeEntryViews(Entry entry, Collection childEntries) {
    NamedUiRunnable removeViewTask =
        new NowCardsViewWrapper$3(this, "removeEntryView", entry, childEntries);
    uiTaskRunner.runUiTask(removeViewTask);
  }

  /**
   * Updates all cards within the given subtree with new entry data.
   *
   * @param updatedEntry The updated entry tree data to be updated.
   * @param rootView The root of the tree that needs to be updated.
   * @param context Context passed to the updated cards.
   */
  public final void updateCards(Entry updatedEntry, ViewGroup rootView, Context context) {
    // Children are walked from last to first; cluster cards are recursed into rather than matched
    // themselves.
    for (int i = rootView.getChildCount() - 1; i >= 0; i--) {
      View child = rootView.getChildAt(i);
      if (child instanceof ClusterCard) {
        updateCards(updatedEntry, (ClusterCard) child, context);
      } else {
        Card2 adapter = getCardAdapter(child);
        if (adapter == null) {
          continue;
        }
        // Only the card's own entry is replaced with the update; cards whose tree holds a related
        // entry are re-attached but keep their data.
        if (isSameEntry(adapter.getCardData(), updatedEntry)) {
          adapter.setCardData(updatedEntry);
          adapter.onAttach(context);
        }
        // If this card contains a tree, need to traverse its children to update those too.
        if (adapter.getEntryTree() != null) {
          for (Entry childEntry : adapter.getEntryTree().entries) {
            if (isSameEntry(childEntry, updatedEntry)) {
              // A tree entry must both relate to the update and count as the same card for the
              // adapter before the card is re-attached.
              if (adapter.isSameCard(childEntry, updatedEntry)) {
                adapter.onAttach(context);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Applies the first rule that fits: two entries of type 19 always match; otherwise a non-zero id
   * on b is compared with a's id; otherwise both entity keys must exist and share an entity type,
   * and the entries must share a type, and then any shared entity id means a match. For example,
   * entity ids {4, 7} and {7} match through 7. When b's id is zero and either key is missing, the
   * entries never match.
   */
  private static boolean isSameEntry(Entry a, Entry b) {
    boolean isSameEntry = false;
    if (a.type == 19 && b.type == 19) {
      isSameEntry = true;
    } else if (b.entryId != 0) {
      if (a.entryId == b.entryId) {
        isSameEntry = true;
      }
    } else if (b.entityKey != null && a.entityKey != null) {
      if (a.entityKey.entityType == b.entityKey.entityType && a.type == b.type) {
        // If *any* of the entity IDs match, then the entries are considered to be related.
        if (b.entityKey.entityIds.length == 1 && a.entityKey.entityIds.length == 1) {
          isSameEntry = a.entityKey.entityIds[0] == b.entityKey.entityIds[0];
        } else {
          for (int i = 0; i < b.entityKey.entityIds.length; i++) {
            for (int j = 0; j < a.entityKey.entityIds.length; j++) {
              if (b.entityKey.entityIds[i] == a.entityKey.entityIds[j]) {
                isSameEntry = true;
                break;
              }
            }
          }
        }
      }
    }
    return isSameEntry;
  }

  /**
   * If the back of any card is currently visible, will hide it and return true, otherwise
   * will return false.
   */
  public final boolean hideBackOfCard() {
    boolean handledEvent = false;
    if (this.flipController.hasCard()) {
      this.flipController.dismissSettings();
      handledEvent = true;
    }

    return handledEvent;
  }

  /**
   * Depth-first search of a card view and its card_children_views for a card whose own entry, or
   * any entry in its tree, has the given identity; a match in the tree returns the card holding
   * that tree. A view without an adapter ends its branch with null, even if it has children.
   */
  final View findViewForKey(CardIdentity cardIdentity, View view) {
    Card2 adapter = getCardAdapter(view);
    if (adapter == null) {
      return null;
    }

    // Check this card subtree for an entry matching the entry key
    if ((adapter.getCardData() != null)
        && CardIdentity.fromEntry(adapter.getCardData()).equals(cardIdentity)) {
      return view;
    }
    EntryTreeNode entryTree = adapter.getEntryTree();
    if (entryTree != null) {
      Entry[] entries = entryTree.entries;
      for (Entry entry : entries) {
        if (CardIdentity.fromEntry(entry).equals(cardIdentity)) {
          return view;
        }
      }
    }

    // Check children views.
    List<View> childViews = (List<View>) view.getTag(R.id.card_children_views);
    if (childViews != null && !childViews.isEmpty()) {
      for (View child : childViews) {
        View result = findViewForKey(cardIdentity, child);
        if (result != null) {
          return result;
        }
      }
    }

    return null;
  }

  /**
   * Searches the given view's subtree for a view whose entry id matches the id of the given
   * entry.
   */
  private final View findViewByEntryId(Entry otherEntry, View childView) {
    // The map lists the card's own entry, then its tree entries, then child views depth-first, so
    // the first match in that order wins.
    Map<Entry, View> entries = collectEntryViews(childView);
    for (Map.Entry<Entry, View> entry : entries.entrySet()) {
      if (otherEntry.entryId == entry.getKey().entryId) {
        return entry.getValue();
      }
    }
    return null;
  }

  /**
   * Searches the given view's subtree for a view whose entry type matches the type of the given
   * entry.
   */
  private final View findViewByEntryType(Entry otherEntry, View childView) {
    Map<Entry, View> entries = collectEntryViews(childView);
    for (Map.Entry<Entry, View> entry : entries.entrySet()) {
      if (otherEntry.type == entry.getKey().type) {
        return entry.getValue();
      }
    }
    return null;
  }

  /**
   * Finds all views in the given view's subtree (including the given view) that are associated with
   * a card's entry, and return them as a map of entry to view.
   */
  private final Map<Entry, View> collectEntryViews(View view) {
    // A LinkedHashMap keeps insertion order, which fixes the order in which both finders check
    // entries; a key added again keeps its first position but takes the later view.
    Map<Entry, View> result = new LinkedHashMap<>();
    Card2 cardAdapter = getCardAdapter(view);
    // A view without an adapter contributes nothing, and its children are not searched.
    if (cardAdapter != null) {
      // the card's own data
      result.put(cardAdapter.getCardData(), view);
      // and possibly a sub-tree of data as well
      EntryTreeNode entryTree = cardAdapter.getEntryTree();
      if (entryTree != null) {
        for (Entry e : entryTree.entries) {
          result.put(e, view);
        }
      }
      // Search the card's child views for more data.
      List<View> clusterViews = (List<View>) view.getTag(R.id.card_children_views);
      if (clusterViews != null && !clusterViews.isEmpty()) {
        for (View clusterView : clusterViews) {
          result.putAll(collectEntryViews(clusterView));
        }
      }
    }

    return result;
  }

  /**
   * Builds a view for the adapter with full-width, wrap-content grid params that are neither
   * dismissible nor draggable, tags it as predictive, and inserts it among the predictive cards.
   */
  public final void addCard(Card2 cardAdapter, int insertPosition, boolean configChange) {

    View view = this.cardViewBuilder.createCardView(cardAdapter);
    GridLayoutParams layoutParams =
        new GridLayoutParams(
            GridLayoutParams.MATCH_PARENT, GridLayoutParams.WRAP_CONTENT, 0);
    layoutParams.dismissible = false;
    layoutParams.draggable = false;
    layoutParams.column = -1;
    layoutParams.configChange = configChange;
    // With useLoticLayout, the card also gets the lotic bottom margin from resources.
    if (cardModel.useLoticLayout()) {
      int bottomMargin =
          gridLayout.getResources().getDimensionPixelSize(R.dimen.lotic_card_bottom_margin);
      layoutParams.bottomMargin = bottomMargin;
    }
    view.setLayoutParams(layoutParams);
    markPredictiveView(view);

    int index = insertPosition;
    // A negative position skips the offset and reaches addView unchanged.
    if (index >= 0) {
      // Offset the insert index by the leading views that are not predictive views.
      int offset = 0;
      while (offset < gridLayout.getChildCount()
          && gridLayout.getChildAt(offset).getTag(R.id.is_predictive_view) == null) {
        offset++;
      }
      // For example, position 2 with three untagged views at the start of the grid inserts at
      // index 5; counting stops at the first tagged view.
      index += offset;
    }

    this.gridLayout.addView(view, index);
  }

  /**
   * Binds the view's stored adapter to that view, using the grid's context and an inflater from
   * it; the view must carry an adapter.
   */
  public final void bindCardView(View view) {
    Card2 cardDataAdapter = getCardAdapter(view);
    Context context = gridLayout.getContext();
    cardDataAdapter.onBindView(
        context,
        cardModel,
        LayoutInflater.from(context),
        gridLayout,
        view);
  }

  public final void notifyCardShown(View view) {
    Context context = gridLayout.getContext();
    Card2 cardDataAdapter = getCardAdapter(view);
    // Views without an adapter are ignored.
    if (cardDataAdapter != null) {
      LayoutInflater.from(context);
      cardDataAdapter.onVisibilityChanged(true);
    }
  }

  @Override
  public final void replaceCard(View sourceView, Card2 newCard, boolean blockCleanup, NamedUiRunnable endAction) {
    // Find the view currently showing the card.
    View view = null;
    // The loop leaves view set to the grid child, or cluster child, whose adapter equals newCard,
    // and resets it to null after each miss, so view is null when nothing matches.
    for (int i = 0; i < gridLayout.getChildCount(); i++) {
      view = gridLayout.getChildAt(i);
      if (newCard.equals(getCardAdapter(view))) {
        break;
      }
      if (view instanceof ClusterCard) {
        // Search children for view instance.
        List<View> children = (List<View>) view.getTag(R.id.card_children_views);
        if (children != null) {
          boolean found = false;
          for (View childView : children) {
            Card2 adapter = getCardAdapter(childView);
            if (newCard.equals(adapter)) {
              view = childView;
              found = true;
              break;
            }
          }
          if (found) {
            break;
          }
        }
      }
      view = null;
    }

    // When the new card's data has a replacement and cleanup is not blocked, the grid swaps the
    // found view for a new view, a placeholder and a transition view built from newCard, and the
    // new view is tagged as predictive; otherwise the found view, if any, is simply removed.
    if (!blockCleanup && newCard.getCardData().replacement != null) {
      View newSourceView = this.cardViewBuilder.createCardView(newCard);
      View oldSourceView = this.cardViewBuilder.createPlaceholderView(newCard);
      View newView = this.cardViewBuilder.createTransitionView(newCard, newSourceView);
      this.gridLayout.replaceView(view, newSourceView, oldSourceView, newView);
      markPredictiveView(newSourceView);
    } else if (view != null) {
      this.gridLayout.removeView(view);
    }
    // endAction is posted to the grid in every case, so it runs after the current UI work.
    this.gridLayout.post(endAction);
  }

  /**
   * Finds a card in the view hierarchy that matches the predicate.
   */
  public final Card2 findCard(Predicate predicate) {
    // Only direct grid children are tested, not cards inside clusters, and the first match in grid
    // order is returned.
    for (int i = 0; i < gridLayout.getChildCount(); i++) {
      Card2 adapter = getCardAdapter(gridLayout.getChildAt(i));
      if (adapter != null) {
        if (predicate.apply(adapter)) {
          return adapter;
        }
      }
    }
    return null;
  }

  /**
   * Forwards column count changes seen during scrolling to the grid; lastColumnCount starts at 0,
   * so the first callback with any nonzero count triggers onColumnCountChanged.
   */
  static class ColumnCountListener extends ScrollListenerAdapter {
    private int lastColumnCount;
    final NowCardsViewWrapper outer;

    ColumnCountListener(NowCardsViewWrapper wrapper) {
      super();
      outer = wrapper;
    }

    @Override
    public final void onScrolled(int newColumnCount, int newTopPosition) {
      if (newColumnCount != lastColumnCount) {
        outer.gridLayout.onColumnCountChanged();
      }
      lastColumnCount = newColumnCount;
    }
  }

  /**
   * Receives an Undoable for one dismissed entry, attaches the optional listener and then a
   * ConfirmDismissListener, marks the entry dismissed and registers the undoable with the model.
   */
  static class DismissEntryCallback implements ResultCallback {
    final UndoableListener listener;
    final Entry entry;
    final NowCardsViewWrapper outer;

    DismissEntryCallback(NowCardsViewWrapper wrapper, UndoableListener undoableListener, Entry dismissedEntry) {
      outer = wrapper;
      listener = undoableListener;
      entry = dismissedEntry;
    }

    @Override
    public final boolean onResult(Object obj) {
      Undoable undoable = (Undoable)obj;
      if (listener != null)
      {
        undoable.addListener(listener);
      }
      undoable.addListener(new ConfirmDismissListener(this));
      outer.cardModel.markEntryDismissed(entry);
      outer.cardModel.registerUndoable(undoable, entry);
      return true;
    }

    /**
     * Reports the enclosing callback's entry back to the card model when its undoable is undone or
     * closed.
     */
    static class ConfirmDismissListener implements UndoableListener {
      final DismissEntryCallback outer;

      ConfirmDismissListener(DismissEntryCallback callback) {
        outer = callback;
      }

      @Override
      public final void onUndo(Undoable undoable) {
        // A null entry is not shown again.
        if (outer.entry != null) {
          outer.outer.cardModel.showEntry(outer.entry);
        }
      }

      /**
       * When the undo window closes without an undo, the entry captured by the enclosing callback is
       * confirmed dismissed. Undo shows the entry again.
       */
      @Override
      public final void onDismiss(Undoable undoable) {
        outer.outer.cardModel.confirmEntryDismissed(outer.entry);
      }
    }
  }
}
