/*
 * Keeps a list of action cards in step with the ActionState carried on the state bus.
 * onStateChanged recomputes the shared CardStateTracker through updateCardsState, rebuilds the
 * pending card-request log event, and walks the incoming extra cards in order against the live
 * cards. In that walk it refreshes or rebinds cards that match, marks the others stale (mState =
 * 2) and builds new ones through createCard. Any change sets needsRefresh, and scheduleUpdate
 * turns it into a single CardsUpdateTask. applyCardChanges, onResume and bundle tag 38 then push
 * changes to, or refresh, the cards already held.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import com.google.common.collect.ImmutableList;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.apps.gsa.legacyui.VelvetMainContentView;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.state.ActionState;
import com.google.android.apps.gsa.search.core.state.ModuleState;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.SearchStateHolder;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.search.core.state.StateEventBus;
import com.google.android.apps.gsa.search.core.state.StateObserver;
import com.google.android.apps.gsa.search.core.state.TtsState;
import com.google.android.apps.gsa.search.core.state.UiState;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.search.shared.actions.UndoableUserInteraction;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.search.shared.actions.logging.ActionCardRequests;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.search.shared.service.SearchService;
import com.google.android.apps.gsa.search.shared.stats.SearchStats;
import com.google.android.apps.gsa.search.shared.ui.actions.ActionCard;
import com.google.android.apps.gsa.search.shared.ui.actions.CardController;
import com.google.android.apps.gsa.search.shared.ui.actions.ControllerFactory;
import com.google.android.apps.gsa.search.shared.ui.actions.CardStateTracker;
import com.google.android.apps.gsa.search.shared.ui.actions.CardFactory;
import com.google.android.apps.gsa.shared.logger.events.EventLogger;
import com.google.android.apps.gsa.shared.logger.event.LoggerEvent;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.DeviceInfo;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.common.ThreadChecker;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.android.apps.gsa.sidekick.main.entryactions.EntryActionLauncher;
import com.google.android.apps.gsa.sidekick.main.inject.ExecutedUserActionStore;
import com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper;
import com.google.common.base.Supplier;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import dagger.Lazy;

public abstract class AbstractActionCardsPresenter extends LegacyUiView implements StateObserver {

  CardFactory cardsHost;
  ActionData lastActionData;
  final Supplier cardSupplier;
  final Lazy actionsProvider;
  final GsaConfigFlags configFlags;
  private SearchService searchService;
  final CardStateTracker cardStateTracker;
  final EventLogger eventLogger;
  /**
   * Card entries in display order, stale ones included. CopyOnWriteArrayList iterators walk a
   * snapshot, so entries added while a loop runs are not seen by that loop.
   */
  final List<CardEntry> cards = new CopyOnWriteArrayList<>();
  private final CardFactoryHolder cardFactory;
  private boolean actionsEnabled;
  /**
   * Log event handed to the next CardsUpdateTask. It is rebuilt or cleared on every event carrying
   * flag 2.
   */
  private LoggerEvent pendingCardRequest;
  /**
   * Sticky across events: it is only cleared in scheduleUpdate once a task is actually started.
   */
  private boolean needsRefresh;
  /**
   * The most recent task; cancelPendingUpdate only flags it, so an older task is superseded rather
   * than removed.
   */
  private CardsUpdateTask pendingUpdate;
  /**
   * Built once on the first successful createCard and reused for every later card.
   */
  private ControllerFactory cardManager;

  protected AbstractActionCardsPresenter(String name, VelvetMainContentView root,
      CardFactoryHolder cardFactory, Supplier cardHost, Lazy actionsProvider,
      GsaConfigFlags configFlags, EventLogger logger, SearchService searchService) {
    super(name, root);
    this.cardFactory = cardFactory;
    this.cardSupplier = cardHost;
    this.cardStateTracker = new CardStateTracker();
    this.actionsProvider = actionsProvider;
    this.configFlags = configFlags;
    this.eventLogger = logger;
    this.searchService = searchService;
  }

  @Override
  public final void onFocusChanged(boolean hasFocus) {
    // A focus change is reported as an interaction only while the content is scrolled down
    // (scrollY > 0), and the state holder is touched only after the main-thread check.
    if (getCurrentView().getScrollY() > 0) {
      SearchStateHolder stateHolder = this.stateListeners2;
      ThreadChecker.checkMainThread();
      stateHolder.delegate.getState(ActionState.class).onInteraction(2,
          4,
          UndoableUserInteraction.NONE);
    }
  }

  @Override
  protected void onRestoreState(Bundle savedState) {
    // Attaches a LoggerListener bound to this presenter. onStateCleared detaches it by passing
    // null, after cancelling any pending task.
    eventLogger.setListener(new LoggerListener(this));
  }

  @Override
  protected void onStateCleared() {
    cancelPendingUpdate();
    eventLogger.setListener(null);
    // The presenter leaves the state bus as its screen lets go of it.
    super.onStateCleared();
  }

  @Override
  public void onStateChanged(StateEvent event) {
    StateEventBus owner = event.owner;

    if (event.hasAnyFlag(2L) || event.hasAnyFlag(8L)) {
      // The result is OR-ed in, so a refresh still owed from an earlier event is not lost.
      needsRefresh |= updateCardsState(owner, false);
    }

    if (event.hasAnyFlag(2L)) {
      ActionState state = owner.getState(ActionState.class);
      Query query = owner.getState(SearchState.class).query;
      if (state != null) {
        // When ActionState is absent, the previous lastActionData is kept and reused by
        // createCard.
        lastActionData = state.actionData;
      }
      // No log event is prepared when there is no action data, no ActionState, or the modular card
      // is actionable. Otherwise the event records the current action, its card decision and the
      // interaction flags.
      if (lastActionData == null || state == null || owner.getState(
          ActionState.class).isModularCardActionable()) {
        pendingCardRequest = null;
      } else {
        VoiceAction currentAction = state.getCurrentAction();
        CardDecision cardDecision = state.getCardDecision(currentAction);
        pendingCardRequest = ActionCardRequests.create(
            query, state.actionData, (SearchStats) actionsProvider.get(), currentAction, cardDecision,
            configFlags, state.isInteractionAllowed() && state.isQueryEdited(), state
                .isActionInProgress(), state.isVoiceInteractionAction());
      }
    }

    // Flag 131072 matters only until actions are enabled. actionsEnabled is never reset here, so
    // after that only flag 2 re-runs the card sync.
    if (event.hasAnyFlag(2L) || (!actionsEnabled && event.hasAnyFlag(131072L))) {
      // Action cards become available once the "actions" module has loaded.
      if (!actionsEnabled && owner.getState(ModuleState.class).isModuleLoaded("actions")) {
        actionsEnabled = true;
      }
      // If action cards aren't ready yet, don't try to refresh them.
      if (actionsEnabled) {
        List<VoiceAction> actionCards = owner.getState(ActionState.class).getExtraCards();

        // With nothing to show, every live card is marked stale. The update is scheduled at once,
        // without the UiState readiness check made at the end of this method.
        if (actionCards == null || actionCards.isEmpty()) {
          for (CardEntry entry : cards) {
            if (!entry.isStale()) {
              needsRefresh = true;
              entry.mState = 2;
            }
          }
          if (needsRefresh) {
            scheduleUpdate();
          }
          // Early out if no cards or errors available.
          return;
        }

        // A non-transient error that the first card doesn't show yet gets a new card in front.
        if (actionCards != null
            && !actionCards.isEmpty()
            && !cards.isEmpty()
            && actionCards.get(0) instanceof SearchError
            && !actionCards.get(0).isTransient()
            && cards.get(0).card.action != actionCards.get(0)) {
          // createCard can return null, in which case no error card is inserted and the list is
          // left as it was.
          CardEntry entry = createCard(owner, actionCards.get(0));
          if (entry != null) {
            entry.card.start();
            cards.add(0, entry);
            needsRefresh = true;
          }
        }

        List<CardEntry> new_cards = Lists.newArrayListWithExpectedSize(actionCards.size());
        // Fixes the order for this pass; ImmutableList.copyOf throws on a null element.
        List<VoiceAction> sort_order = ImmutableList.copyOf(actionCards);

        // One iterator is shared by the whole loop, so each incoming action consumes the next live
        // card in turn.
        Iterator<CardEntry> i = cards.iterator();
        boolean added_current_action = false;
        boolean sort_mismatch = false;
        boolean state_mismatch = false;
        boolean has_added_cards = false;
        boolean matched_current_action = false;
        boolean card_creation_failed = false;
        VoiceAction currentAction = owner.getState(ActionState.class).getCurrentAction();

        // Actions that are already shown by a live card.
        Set<VoiceAction> alreadyPinnedActions = Sets.newHashSet();
        // Built after any error card was put in front, so that card counts as pinned.
        for (CardEntry cardEntry : cards) {
          if (!cardEntry.isStale()) {
            alreadyPinnedActions.add(cardEntry.card.action);
          }
        }

        for (VoiceAction action : sort_order) {
          if (!actionCards.contains(action)) {
            continue;
          }

          // Next live card, or null if there is none left.
          CardEntry entry;
          // Skips stale entries; entry is null once the live cards run out.
          do {
            entry = i.hasNext() ? i.next() : null;
          } while (entry != null && entry.isStale());

          if (!sort_mismatch) {
            if (entry != null) {
              ActionCard actionCard = entry.card;
              VoiceAction cardAction = actionCard.action;
              // Matching is by identity (==), not equals.
              if (cardAction == action) {
                ActionState actionState = owner.getState(ActionState.class);
                // Until a card has been matched, skip matching cards unless actions are
                // suppressed.
                if (!matched_current_action && !actionState.isActionSuppressed()) {
                  // matched_current_action is only set below, so while actions are not suppressed
                  // every identical card is kept without a refresh.
                  continue;
                }

                // Only the card whose action equals the current action is refreshed, and only once
                // matching has been unlocked above.
                if (cardAction != null && cardAction.equals(actionState.getCurrentAction())) {
                  actionCard.refresh(cardAction);
                }
                matched_current_action = true;
                continue;
              }

              // The action is shown further down: each card in between is marked stale until its
              // card is reached. Example: live cards [A, B, C] and incoming [C, …] mark A and B
              // stale and stop at C.
              if (alreadyPinnedActions.contains(action)) {
                while (entry.card.action != action && i.hasNext()) {
                  entry.mState = 2;
                  entry = i.next();
                  state_mismatch = true;
                }

                if (entry.card.action == action) {
                  // The cards before it were marked for deletion; keep going with the next action.
                  continue;
                }
              } else if (((cardAction.getClass() == action.getClass())
                  || action.isTransient())
                  && (cardAction.isSticky() || action.isCardless() || cardAction.getKind() == action.getKind())) {
                // Try to replace the action the card is bound to.
                actionCard.setAction(action);
                // Make sure we're not setting null data.
                if (lastActionData == null) {
                  lastActionData = ActionData.EMPTY;
                }
                // The card is reused in place when the classes match or the action is transient,
                // and the card is sticky, the action is cardless or the kinds agree. It gets the
                // latest action data and is restarted.
                entry.cardPresenter.setActionData(lastActionData);
                entry.card.start();
                needsRefresh = true;
                continue;
              }
              // Stop trying to match current cards with incoming actions.
              sort_mismatch = true;
            } else {
              // We lost the matching, so stop trying to match remaining action cards.
              sort_mismatch = true;
            }
          }

          // If we can't match current cards with new actions, we're adding new cards and deleting old
          // ones.

          // Delete the old card if it's still there.
          if (entry != null) {
            // After a mismatch, each remaining action replaces the live card at its position: the
            // old one goes stale and a new one is built.
            state_mismatch = true;
            entry.mState = 2;
          }

          // Create a new card.
          CardEntry entry2 = createCard(owner, action);
          // A failed build stops the whole pass. The new cards built so far are not added to the
          // list, though cards already marked stale stay stale.
          if (entry2 != null) {
            entry2.card.start();
            // Mark that we've added the current card.
            if (action == currentAction) {
              added_current_action = true;
            }
            new_cards.add(entry2);
            has_added_cards = true;
          } else {
            // Stop syncing when a card can't be created.
            card_creation_failed = true;
            break;
          }
        }

        if (!card_creation_failed) {
          // Discard any remaining cards and insert new ones.
          while (i.hasNext()) {
            // Live or stale cards left past the last action are all marked stale.
            state_mismatch = true;
            i.next().mState = 2;
          }

          // New cards go after the existing entries, stale ones included.
          cards.addAll(new_cards);
          // Recompute the card state now that the current action's card has been added.
          if (added_current_action) {
            // The return value can be ignored: added_current_action implies has_added_cards, which
            // sets needsRefresh below.
            updateCardsState(owner, true);
          }

          if (has_added_cards || state_mismatch) {
            // Really have change, so set the flag.
            needsRefresh = true;
          }
        }
      }
    }

    // If the UI is not ready, needsRefresh stays set and the update waits for a later event.
    if (needsRefresh && owner.getState(UiState.class).isReady()) {
      scheduleUpdate();
    }
  }

  /**
   * Returns whether the tracker changed. On a fetch error, or when the current action is cardless
   * or the decision text is empty, it only reports update(false). Otherwise it marks the tracker
   * changed when the decision text or the query-match state differs from the stored values.
   * Example: stored text null and new text "Calling" gives textChanged true. forceFullUpdate also
   * sets changed and forced.
   */
  private final boolean updateCardsState(StateEventBus owner, boolean forceFullUpdate) {
    boolean needsUpdate = false;
    ActionState actionState = owner.getState(ActionState.class);
    if (actionState.extraCards.hasError()) {
      // If there was an error fetching cards, don't show them.
      needsUpdate |= cardStateTracker.update(false);
    } else {
      SearchState searchState = owner.getState(SearchState.class);
      TtsState ttsState = owner.getState(TtsState.class);
      // True only when the action state belongs to the current query and TTS has not finished.
      boolean newQueryState = actionState.matchesCurrentQuery(searchState.query)
              && !ttsState.isDone();
      if (!forceFullUpdate && newQueryState) {
        CardStateTracker tracker = this.cardStateTracker;
      }
      VoiceAction currentAction = actionState.getCurrentAction();
      CardDecision cardDecision = actionState.getCardDecision(currentAction);
      if ((currentAction != null && currentAction.isCardless())
              || TextUtils.isEmpty(cardDecision.text)) {
        needsUpdate |= cardStateTracker.update(false);
      } else {
        needsUpdate |= cardStateTracker.update(true);
        CardStateTracker cardStateTracker = this.cardStateTracker;
        String s = cardDecision.text;

        boolean textChanged = !TextUtils.equals(s, cardStateTracker.decisionText);
        cardStateTracker.changed |= textChanged;
        cardStateTracker.decisionText = s;

        needsUpdate |= textChanged;

        boolean queryMatchChanged = newQueryState != cardStateTracker.lastQueryMatched;
        cardStateTracker.changed |= queryMatchChanged;
        cardStateTracker.lastQueryMatched = newQueryState;

        needsUpdate |= queryMatchChanged;

        // Force an update of all cards.
        if (forceFullUpdate) {
          cardStateTracker.changed = true;
          cardStateTracker.forced = true;
          needsUpdate |= true;
        }
      }
    }

    return needsUpdate;
  }

  private final CardEntry createCard(StateEventBus bus, VoiceAction voiceAction) {
    // Cards are never built with null action data; ActionData.EMPTY stands in.
    ActionData actionData = lastActionData == null ? ActionData.EMPTY : lastActionData;

    CardFactoryHolder cardFactory = this.cardFactory;
    IntentDispatcher intentLauncher = ((VelvetPresenter) presenter).getIntentLauncher();
    SearchService searchService2 = searchService;

    AbstractActionCardsPresenter self = this;
    // The fallback is null, so a failed creation yields null and createCard returns null.
    CardController cardComponent = (CardController) cardFactory.createFallbackSupplier(
        new CardFactoryHolder.CardControllerCreator(cardFactory, bus, self, actionData, intentLauncher, searchService2), null).get();
    if (cardComponent == null) {
      return null;
    }
    if (cardManager == null) {
      CardFactoryHolder cardFactoryHolder = this.cardFactory;
      DeviceInfo queryState = (DeviceInfo) cardFactoryHolder.queryStateProvider.get();
      // The launcher and the controller factory come from the holder's context, entry store and
      // providers. ControllerFactory.EMPTY is the fallback.
      EntryActionLauncher actionLauncher = new EntryActionLauncher(cardFactoryHolder.context,
          (SidekickRequestHelper) cardFactoryHolder.stateProvider.get(),
          cardFactoryHolder.entryStore,
          (com.google.android.libraries.clock.Clock) cardFactoryHolder.prefsProvider.get(),
          (ExecutedUserActionStore) cardFactoryHolder.clockProvider.get());

      Supplier cardManagerFallback = cardFactoryHolder.createFallbackSupplier(
          new CardFactoryHolder.ControllerFactoryCreator(cardFactoryHolder, queryState, actionLauncher), ControllerFactory.EMPTY);

      cardManager = (ControllerFactory) cardManagerFallback.get();

      // A null result leaves cardManager unset, so the next createCard tries to build it again.
      if (cardManager == null) {
        return null;
      }
    }

    ActionCard card = cardManager.buildCard(voiceAction, cardComponent);
    if (card == null) {
      return null;
    }

    // Binds the action after building so the card holds the exact instance that the identity
    // checks in onStateChanged compare.
    card.setAction(voiceAction);
    return new CardEntry(cardComponent, card);
  }

  @Override
  public final void onResume() {
    // Logging switches are re-read from the config flags on every resume.
    eventLogger.loggingEnabled = configFlags.getBoolean(744);
    eventLogger.verboseLogging = configFlags.getBoolean(1178);
    // Initialize current action to the first card's action.
    SearchStateHolder stateHolder = this.stateListeners2;
    ThreadChecker.checkMainThread();
    // The first entry's action, or null when the list is empty, becomes the current action.
    stateHolder.delegate.getState(ActionState.class)
        .onActionChanged(!cards.isEmpty() ? cards.get(0).card.action : null);
    // Refresh all cards.
    for (CardEntry entry : cards) {
      entry.cardPresenter.refresh();
    }
  }

  private final void cancelPendingUpdate() {
    if (pendingUpdate != null) {
      pendingUpdate.cancelled = true;
    }
  }

  private final void scheduleUpdate() {
    // Without a host, needsRefresh stays set so a later call can still schedule.
    if (getCardsHost() == null) {
      // Nothing to update without a host.
      return;
    }

    needsRefresh = false;
    cancelPendingUpdate();
    // The task takes the log event as it is at scheduling time.
    pendingUpdate = new CardsUpdateTask(this, pendingCardRequest);
    runTask(pendingUpdate);
  }

  CardFactory getCardsHost() {
    // A null host is not cached, so the supplier is asked again on the next call.
    if (cardsHost == null) {
      // Fetched lazily; may still be null.
      cardsHost = (CardFactory) cardSupplier.get();
    }
    return cardsHost;
  }

  @Override
  public void dump(Dumper d) {
    super.dump(d);
    d.dumpTitle("AbstractActionCardsPresenter");
    d.dumpValue(Redactable.nonSensitive(cards.toString()));
  }

  @Override
  public final boolean applyCardChanges() {
    boolean hasUpdated = false;
    if (!cards.isEmpty()) {
      eventLogger.log(cards.get(0).cardType, 26);
    }
    // Iterates a copy so the list can change while cards apply their changes; only cards with a
    // host are asked. The result is true if any card reported a change.
    for (CardEntry cardRef : Lists.newArrayList(cards)) {
      ActionCard card = cardRef.card;
      if (card.hasHost()) {
        CardEntry entry = cardRef;
        hasUpdated |= entry.card.applyChanges();
      }
    }
    return hasUpdated;
  }

  @Override
  public final void onBundleReceived(int tag, Bundle bundle) {
    // Tag 38 is the only id returned by getSupportedIds.
    if (tag == 38) {
      // Refresh all cards.
      Iterator<CardEntry> it = cards.iterator();
      while (it.hasNext()) {
        CardEntry card = it.next();
        card.cardPresenter.refresh();
      }
    }
  }

  @Override
  public final int[] getSupportedIds() {
    int[] supportedIds = new int[1];
    supportedIds[0] = 38;
    return supportedIds;
  }
}
