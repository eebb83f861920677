/*
 * Connects action cards and presenters to the search service: most calls pack their arguments into
 * a Bundle and send it as a numbered event through SearchServiceClient, and every card decision is
 * read from the ActionState on the state bus. The controller keeps state shared across calls. The
 * current actionData is attached to loggable events and supplies the logging id. An
 * actionScheduler lets scheduleAction start one action, at once or after a delay, until
 * cancelScheduledAction runs or setActionData replaces it. An actionLogged flag limits outcome
 * logging to the first logActionOutcome call, and a refreshPending flag is set by sendStopUi,
 * markPending and refresh and cleared by consumeRefreshPending.
 */
package com.google.android.apps.gsa.extradex.actionsui;

import com.google.common.base.Preconditions;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.apps.gsa.extradex.actions.core.CommunicationAction;
import com.google.android.apps.gsa.extradex.actions.support.ActionLogRecords;
import com.google.android.apps.gsa.extradex.actions.support.ActionScheduler;
import com.google.android.apps.gsa.extradex.actions.support.SchedulerTask;
import com.google.android.apps.gsa.search.core.DisambiguationHandler;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.state.ActionState;
import com.google.android.apps.gsa.search.core.state.ActionLoggingState;
import com.google.android.apps.gsa.search.core.state.AudioState;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.StateEventBus;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.search.shared.actions.UndoableUserInteraction;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.search.shared.actions.errors.VoiceSearchError;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.search.shared.contact.Disambiguation;
import com.google.android.apps.gsa.search.shared.contact.Person;
import com.google.android.apps.gsa.search.shared.contact.PersonDisambiguation;
import com.google.android.apps.gsa.search.shared.service.SearchServiceClient;
import com.google.android.apps.gsa.search.shared.session.SessionInfo;
import com.google.android.apps.gsa.search.shared.ui.actions.ActionUiDelegate;
import com.google.android.apps.gsa.search.shared.ui.actions.ActionPresenterHost;
import com.google.android.apps.gsa.search.shared.ui.actions.CardController;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.logger.visibility.CardVisibilityLogger;
import com.google.android.apps.gsa.shared.logger.visibility.VisibilityLogRecord;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.ui.UiController;
import com.google.android.apps.gsa.shared.util.CacheValue;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.shared.util.intent.IntentStarter;
import com.google.common.e.a.ct;
import com.google.common.e.a.dg;

import java.util.List;
import dagger.Lazy;

public class VoiceActionController implements ActionUiDelegate, CardController, ActionPresenterHost {

	/**
	 * Set by the first logActionOutcome call and never cleared, so the once-only outcome events go
	 * out at most once per controller, even after setActionData.
	 */
	private boolean actionLogged;
	private final GsaConfigFlags configFlags;
	private final DisambiguationHandler disambiguationHandler;
	/**
	 * Attached to every loggable event and the source of getLoggingId; replaced by setActionData.
	 */
	private ActionData actionData;
	/**
	 * Set by sendStopUi, markPending and refresh; read and cleared by consumeRefreshPending.
	 */
	private boolean refreshPending;
	private final StateEventBus stateManager;
	private final TaskRunnerUi taskRunner;
	/**
	 * Only state 0 lets scheduleAction schedule; it sets 1 when it schedules, and
	 * cancelScheduledAction sets 2. A new scheduler from setActionData starts over.
	 */
	private ActionScheduler actionScheduler;
	private final CardVisibilityLogger cardPresenter;
	private final IntentStarter intentDispatcher;
	/**
	 * Resolved only when getCacheValue is called, not at construction.
	 */
	private final Lazy cacheProvider;
	/**
	 * Resolved only when buildLogRecord needs the session.
	 */
	private final Lazy sessionProvider;
	private final SearchServiceClient searchService;
	private final UiController uiController;

	public VoiceActionController(TaskRunnerUi taskRunner, StateEventBus stateManager,
			Lazy sessionProvider, UiController uiController, ActionData actionData, CardVisibilityLogger cardPresenter,
			IntentStarter intentDispatcher, GsaConfigFlags configFlags, DisambiguationHandler disambiguationHandler,
			Lazy cacheProvider, SearchServiceClient searchService) {
		this.stateManager = stateManager;
		this.sessionProvider = sessionProvider;
		this.uiController = uiController;
		this.actionData = actionData;
		this.disambiguationHandler = disambiguationHandler;
		this.intentDispatcher = intentDispatcher;
		this.configFlags = configFlags;
		// Checked before the scheduler is built from it.
		Preconditions.checkNotNull(taskRunner);
		this.taskRunner = taskRunner;
		this.actionScheduler = new ActionScheduler(taskRunner);
		this.cardPresenter = cardPresenter;
		this.cacheProvider = cacheProvider;
		this.searchService = searchService;
	}

	/**
	 * Asks ActionState for the card decision and, if the scheduler is still in state 0, wraps the
	 * action in a ScheduledActionRunnable. A positive executionDelayMs posts it to the UI runner
	 * with that delay; zero or less runs it right away on the calling thread. Returns the
	 * decision's delay when it scheduled, for example 3000 for a 3000 ms decision, or 0 when the
	 * scheduler had already been used or cancelled.
	 */
	@Override
	public final long scheduleAction(VoiceAction action) {
		CardDecision decision = getCardDecision(action);
		ActionScheduler scheduler = actionScheduler;
		ScheduledActionRunnable runnable = new ScheduledActionRunnable(this, action);
		long delay = 0;
		// Only schedules when nothing has been scheduled or cancelled yet.
		if (scheduler.state == 0) {
			scheduler.pendingTask = new SchedulerTask(scheduler, runnable);
			// The state becomes 1 before the immediate run below, so the action is dispatched with
			// the scheduler already marked as scheduled.
			scheduler.state = 1;
			if (decision.executionDelayMs > 0) {
				scheduler.taskRunner.runUiDelayed(scheduler.pendingTask, decision.executionDelayMs);
			} else {
				scheduler.pendingTask.run();
			}
			delay = decision.executionDelayMs;
		}
		return delay;
	}

	/**
	 * Cancels the pending task on the UI runner and moves the scheduler to state 2, after which
	 * scheduleAction does nothing until setActionData replaces it. Returns true only if the state
	 * was 1 just before.
	 */
	public final boolean cancelScheduledAction() {
		ActionScheduler scheduler = actionScheduler;
		boolean was_scheduled = scheduler.state == 1;
		scheduler.taskRunner.cancelUiTask(scheduler.pendingTask);
		scheduler.state = 2;
		return was_scheduled;
	}

	@Override
	public final boolean isActionScheduled() {
		return actionScheduler.state == 1;
	}

	/**
	 * Replacing the scheduler resets its state, so scheduleAction works again for the new data.
	 */
	public final void setActionData(ActionData actionData) {
		this.actionData = actionData;
		this.actionScheduler = new ActionScheduler(taskRunner);
	}

	@Override
  	public final void sendActionEvent(VoiceAction action) {
    	// Event 23 carries the action under the key VoiceAction; requestRefresh sends the same
    	// event id with RefreshProvider set to true.
    	Bundle action_data = new Bundle();
    	action_data.putParcelable("VoiceAction", action);
    	this.searchService.sendEvent(23, action_data);
  	}

	/**
	 * commitId and actionId go out as CommitsToTouch and CommitsToAction with event 38;
	 * sendCommits calls this with a null interaction.
	 */
	public final void sendCommitInteraction(int commitId, int actionId, UndoableUserInteraction interaction) {
		Bundle action_data = new Bundle();
		action_data.putParcelable("ActionUserInteraction", interaction);
		action_data.putInt("CommitsToTouch", commitId);
		action_data.putInt("CommitsToAction", actionId);
		this.searchService.sendEvent(38, action_data);
	}

	/**
	 * Unlike sendCommitInteraction, sends only the interaction, as event 39.
	 */
	public final void sendUserInteraction(UndoableUserInteraction interaction) {
		Bundle action_data = new Bundle();
		action_data.putParcelable("ActionUserInteraction", interaction);
		this.searchService.sendEvent(39, action_data);
	}

	@Override
  	public final void scrollResultsToTop() {
		// The scroll happens when the UI controller runs the posted task, not during this call.
		this.uiController.post(new ScrollToTopAction(this, "SMOOTH SCROLL TO TOP"));
  	}

	@Override
  	public final void handleSearchError(SearchError error) {
		// Copies the error's query, passing each of three flag masks to updateFlags with 0, and
		// then restarts the copy on the search service.
		Query query = error.getQuery().toBuilder().updateFlags(137438953472L, 0).updateFlags(8796093022208L, 0).updateFlags(17592186044416L, 0).build();
		// A query without a source is given the source and/gsa, keeping its referrer.
		if (query.source == null) {
			query = query.withSource("and/gsa", query.referrer);
		}
    	this.searchService.startQuery(query);
  	}

	@Override
  	public final void sendBackgroundRetry(Query q, VoiceAction action, VoiceAction searchError, boolean success) {
    	// Does nothing unless config flag 992 is on; success picks event 44, otherwise 40.
    	if (this.configFlags.getBoolean(992)) {
			Bundle action_data = new Bundle();
			action_data.putParcelable("QueryForBackgroundRetry", q);
			action_data.putParcelable("VoiceAction", action);
			action_data.putParcelable("SearchError", searchError);
			this.searchService.sendEvent(success ? 44 : 40, action_data);
    	}
  	}

	@Override
  	public final void clearPendingQuery() {
		SearchState searchState = this.stateManager.getState(SearchState.class);
		// Drops empty queries until a non-empty one is current or the history is exhausted.
		while (searchState.query.queryString.isEmpty() && !searchState.queryHistory.isEmpty()) {
      	searchState.popQuery(false);
    	}
		// If the loop popped the whole history and the query is still empty, nothing is updated.
		// Otherwise the current query is rebuilt without voice data or commit, with flag 256
		// added, cursor 0, a new id and the current elapsed-realtime timestamp, and then set as
		// the current query.
		if (!searchState.query.queryString.isEmpty()) {
		  	Query query = searchState.query;
      	searchState.updateQuery(query.toBuilder().clearVoiceData().addFlags(256L).setCursorPosition(0).clearCommit().withNewId().setTimestamp(SystemClock.elapsedRealtime()).setSource(query.sourceType).toggleFlag().build());
		}
  	}

	/**
	 * Ignores null actions and actions that need no update; handleResult works the same way but
	 * tests hasResult.
	 */
	public final void dispatchIfAvailable(VoiceAction action) {
		if (action != null && action.needsUpdate()) {
			sendActionEvent(action);
		}
	}

	/**
	 * Both arguments pass straight to the search service: ScheduledActionRunnable uses 1 and
	 * false, and continueAction uses 1 and true.
	 */
	public final void dispatchAction(VoiceAction action, int nextAction, boolean isSecondStep) {
		this.searchService.executeAction(action, nextAction, isSecondStep);
	}

	@Override
  	public final CardDecision getCardDecision(VoiceAction action) {
		// Each call reads the ActionState current at that moment, so repeated calls can return
		// different decisions.
		return this.stateManager.getState(ActionState.class).getCardDecision(action);
   }

	@Override
  	public final void requestRefresh(VoiceAction action) {
		Bundle actionData = new Bundle();
		actionData.putParcelable("VoiceAction", action);
		actionData.putBoolean("RefreshProvider", true);
    	this.searchService.sendEvent(23, actionData);
  	}

	public final void logDismissal() {
    	// Logs event 50 with the logging id, then sends loggable event 4 with the current action
    	// data.
    	EventLogger.log(EventLogger.createEvent(50).nr(getLoggingId()));
		sendLoggableEvent(4);
	}

	public final void logInteraction(VoiceAction action, boolean visible) {
		// Event 13 is logged through the action itself; visible picks loggable event 2, otherwise
		// 1.
		logEvent(13, action);

		if (visible) {
			sendLoggableEvent(2);
		} else {
			sendLoggableEvent(1);
		}
	}

	public final void sendStopUi(VoiceAction action) {
		// Order: action log 72, event 34 with no data, event 42 with the action data and value 64,
		// then loggable event 16, and last refreshPending, so the next consumeRefreshPending
		// returns true.
		logEvent(72, action);

		this.searchService.sendEvent(34, null);

		Bundle gwsLoggableEvent = new Bundle();
		gwsLoggableEvent.putParcelable("ActionData", this.actionData);
		gwsLoggableEvent.putInt("GwsLoggableEvent", 64);
		this.searchService.sendEvent(42, gwsLoggableEvent);
		sendLoggableEvent(16);

		this.refreshPending = true;
	}

	public final void logVoiceActionEvent(VoiceAction action) {
		logEvent(4, action);
		// Event 484 is logged only when the action asks for its execution to be logged.
		if (action.shouldLogExecution()) {
			EventLogger.log(EventLogger.createEvent(484));
		}
	}

	private void logEvent(int event, VoiceAction action) {
		// The action does its own logging from the event, the current card decision and the
		// logging id.
		action.logAction(event, getCardDecision(action), getLoggingId());
	}

  	/**
  	 * Logs how the action was shown and, on the first call per controller only, the outcome
  	 * events. Returns true only on that first call. Display types 1 to 6 each log their own event;
  	 * any other type logs none and also skips event 157.
  	 */
  	public final boolean logActionOutcome(VoiceAction action) {
		boolean result = false;
		boolean renderMayExists;

		CardDecision decision = getCardDecision(action);
		if (action.isLoggable()) {
			renderMayExists = true;

			switch (decision.displayType) {
				case 1:
					EventLogger.log(EventLogger.createEvent(143).nr(getLoggingId()));
					break;
				case 2: {
					dg event = EventLogger.createEvent(141);
					if (action instanceof CommunicationAction) {
						ct contactLog = new ct();
						CommunicationAction communicationAction = (CommunicationAction) action;
						PersonDisambiguation disambiguation = communicationAction.personDisambiguation;
						int contactMethodCount;
						int candidateCount;
						// Counts candidates and their contact methods. If the disambiguation has
						// contact methods, each candidate adds its own number of methods;
						// otherwise each adds 1. For example, candidates with 3 and 1 methods give
						// 2 candidates and 4 methods, or 2 and 2 without contact methods. A
						// missing disambiguation gives 0 and 0.
						if (disambiguation != null) {
							candidateCount = ((Disambiguation) disambiguation).candidates.size();
							contactMethodCount = 0;
							for (Person person : (List<Person>) ((Disambiguation) disambiguation).candidates) {
								if (disambiguation.hasContactMethods()) {
									contactMethodCount = disambiguation.getContactMethods(person).size() + contactMethodCount;
									continue;
								}
								contactMethodCount++;
							}
						} else {
							contactMethodCount = 0;
							candidateCount = 0;
						}
						contactLog.hQm = candidateCount;
						contactLog.UN |= 2;
						contactLog.hQl = contactMethodCount;
						contactLog.UN |= 1;
						// Sub types 24 to 27 are passed on as 0 to 3; any other sub type passes
						// nothing.
						switch (decision.subType) {
							case 24:
								contactLog.no(0);
								break;
							case 25:
								contactLog.no(1);
								break;
							case 26:
								contactLog.no(2);
								break;
							case 27:
								contactLog.no(3);
								break;
							default:
								break;
						}
						// Unlike the other cases, this event is given the communication action's
						// type rather than getLoggingId().
						event.nr(communicationAction.getActionType());
						event.hRp = contactLog;
					}
					EventLogger.log(event);
					break;
				}
				case 3:
					EventLogger.log(EventLogger.createEvent(209).nr(getLoggingId()));
					break;
				case 4:
					EventLogger.log(EventLogger.createEvent(142).nr(getLoggingId()));
					break;
				case 5:
					EventLogger.log(EventLogger.createEvent(210).nr(getLoggingId()));
					break;
				case 6:
					EventLogger.log(EventLogger.createEvent(155).nr(getLoggingId()));
					break;
				default:
					renderMayExists = false;
					break;
			}
			// A shown action that the decision does not execute logs event 157, but only before
			// the once-only block below has run.
			if (renderMayExists && !decision.executes && !this.actionLogged) {
				EventLogger.log(EventLogger.createEvent(157).nr(getLoggingId()));
			}
		}
		// Runs on every call, even for actions that are not loggable: loggable event 256 goes out
		// when the action cannot execute or the decision does not execute it, provided the data is
		// GWS loggable.
		if ((!action.canExecute() || !decision.executes) && this.actionData.isGwsLoggable()) {
			sendLoggableEvent(256);
		}
		if (!this.actionLogged) {
			this.actionLogged = true;

			int logAction;
			// A SearchError logs 433 even when the data is immersive; 93 is used only for
			// immersive data and 94 for the rest.
			if (action instanceof SearchError) {
				logAction = 433;
			} else if (this.actionData.isImmersive()) {
				logAction = 93;
			} else {
				logAction = 94;
			}

			// The immersive event first sends loggable event 4096 and carries the eventId from
			// eventInfo, or null when eventInfo is null.
			if (logAction == 93) {
				sendLoggableEvent(4096);
				dg evtBuilder = EventLogger.createEvent(logAction).nr(getLoggingId());
				ActionData data = this.actionData;

				String port = data.eventInfo != null ? data.eventInfo.eventId : null;
				evtBuilder.hRy = port;

				EventLogger.log(evtBuilder);
			} else {
				EventLogger.log(EventLogger.createEvent(logAction).nr(getLoggingId()));
			}

			// A VoiceSearchError also logs event 159.
			if (action instanceof VoiceSearchError) {
				EventLogger.log(EventLogger.createEvent(159).nr(getLoggingId()));
			}

			ActionData data = this.actionData;
			// Loggable event 128 goes out only when the response has metadata with a non-empty
			// token; a null response, a null metadata or an empty token suppresses it.
			int loggableEvent = 128;
			if (data.response == null || data.response.metadata == null || TextUtils.isEmpty(data.response.metadata.token)) {
				loggableEvent = 0;
			}

			if (loggableEvent != 0) {
				sendLoggableEvent(loggableEvent);
			}

			result = true;
		}

		return result;
  	}

	public final int getLoggingId() {
		// The shared EMPTY instance, compared by identity, gives 0; any other data gives its own
		// loggingId.
		return this.actionData == ActionData.EMPTY ? 0 : this.actionData.loggingId;
  	}

	@Override
  	public final void sendCommits(int touchCommits, int actionCommits) {
		this.sendCommitInteraction(touchCommits, actionCommits, null);
  	}

	@Override
  	public final void resolveDisambiguation(PersonDisambiguation result) {
		// Throws IllegalArgumentException if the first step is not completed. A selection is
		// recorded with its contact method only when its state asks for it, and is then marked
		// recorded.
		Preconditions.checkArgument(result.isFirstStepCompleted(), "First step is not completed.");
		if (result.selectionState.shouldRecord()) {
			this.disambiguationHandler.recordSelection((Person)result.getSelectedItem(), result.selectionState.contactMethod);
    		result.selectionState.markRecorded();
    	}
  	}

	@Override
  	public final void handleResult(VoiceAction action) {
		if (action != null && action.hasResult()) {
			sendActionEvent(action);
		}
	}

	/**
	 * Every loggable value goes out as event 41 with the current action data under ActionData;
	 * sendStopUi sends value 64 the same way but as event 42.
	 */
	private void sendLoggableEvent(int loggableEvent) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("ActionData", this.actionData);
		bundle.putInt("GwsLoggableEvent", loggableEvent);
		this.searchService.sendEvent(41, bundle);
	}

	public final CacheValue getCacheValue() {
		return (CacheValue)this.cacheProvider.get();
	}

	@Override
	public final boolean shouldSuppressUi() {
		return false;
	}

	/**
	 * Builds the record from the current query, the session, the action data, the card decision
	 * and the logging state, read at the time of the call.
	 */
	public final VisibilityLogRecord buildLogRecord(VoiceAction action) {
		return ActionLogRecords.create(this.stateManager.getState(SearchState.class).query,
				(SessionInfo)this.sessionProvider.get(),
				this.actionData, action, getCardDecision(action),
				this.stateManager.getState(ActionLoggingState.class), this.configFlags);
	}

	@Override
	public final void setCardVisible(boolean visible, VoiceAction action) {
		// Visibility changes are logged only while the UI is showing; at other times they are
		// dropped.
		if (this.uiController.isShowing()) {
			if (visible) {
				this.cardPresenter.logShown(this.uiController.getContainer(), this.buildLogRecord(action));
			} else {
				this.cardPresenter.logHidden(this.uiController.getContainer());
			}
		}
	}

	@Override
  	public final boolean consumeRefreshPending() {
		boolean pending = false;

	    if (this.refreshPending) {
		    this.refreshPending = false;
		    pending = true;
	    }
	    return pending;
  	}

	public final void markPending() {
		this.refreshPending = true;
	}

	@Override
	public final IntentStarter getIntentDispatcher() {
		return this.intentDispatcher;
	}

	@Override
	public final void sendKeyboardFocusGained(int keyboardFocusOwner) {
		Bundle bundle = new Bundle();
		bundle.putInt("KeyboardFocusOwner", keyboardFocusOwner);
    	this.searchService.sendEvent(36, bundle);
  	}

	@Override
	public final void sendKeyboardFocusLost(int keyboardFocusOwner) {
		Bundle bundle = new Bundle();
		bundle.putInt("KeyboardFocusOwner", keyboardFocusOwner);
    	this.searchService.sendEvent(37, bundle);
  	}

	@Override
	public final void sendResetEvent() {
    	this.searchService.sendEvent(10, null);
  	}

	@Override
	public final boolean isActionPending() {
		// Null data gives false; otherwise the data must be resolved with no errors.
		return this.actionData != null && this.actionData.isResolved() && this.actionData.getErrorCount() == 0;
	}

	@Override
  	public final UndoableUserInteraction consumeUserInteraction() {
		ActionState voiceState = stateManager.getState(ActionState.class);

		VoiceAction action = voiceState.getVoiceAction();
		if (action == null) {
			voiceState.pendingInteraction = null;
		}
		else {
			// Interactions of actions that cannot be undone are discarded.
			if (!action.isUndoable()) {
				voiceState.pendingInteraction = null;
			}

			if (voiceState.pendingInteraction == null) {
				if (voiceState.flags.update(0, 16777216)) {
					voiceState.notifyChanged();
				}
			}
			else {
				if (voiceState.isInVoiceMode()) {
					voiceState.uiMode = 0x110001;
					voiceState.primaryState = 1;
					voiceState.secondaryState = 1;
					voiceState.flags.update(0, 131072);
				}

				// When the interaction equals dBQ, whether audio is active picks which of two flag
				// updates runs.
				if (voiceState.pendingInteraction == UndoableUserInteraction.dBQ) {
					if (this.stateManager.getState(AudioState.class).active) {
						if (voiceState.flags.update(0, 67108864)) {
							voiceState.notifyChanged();
						}
					}
					else if (voiceState.flags.update(0, 33554432)) {
						voiceState.notifyChanged();
					}
				}
			}

			// Read before clearing so the interaction is returned once; a second call returns null
			// unless a new one has been set.
			UndoableUserInteraction state = voiceState.pendingInteraction;
			voiceState.pendingInteraction = null;
			return state;
		}

		return null;
	}

	@Override
	public final boolean isDeferred(VoiceAction action) {
		CardDecision decision = getCardDecision(action);
		// True when the decision needs confirmation or user input.
		return decision.requiresConfirmation || decision.requiresUserInput;
	}
	/** The presenter asks the card to show itself again: the next consumeRefreshPending says so. */
	@Override
	public final void refresh() {
		markPending();
	}

	@Override
	public final IntentStarter getIntentStarter() {
		return this.intentDispatcher;
	}

	@Override
	public final void recordUserInteraction(int commitsToTouch, int commitsToAction) {
		sendCommits(commitsToTouch, commitsToAction);
	}

	/** The query that the card shown took turned into followOn, which becomes the action. */
	@Override
	public final void onFollowOnQuery(Query query, VoiceAction shown, VoiceAction followOn, boolean fromVoice) {
		sendActionEvent(followOn);
	}

	/** A retry of an error card runs the failed query again. */
	@Override
	public final void retry(VoiceAction action) {
		// Only SearchError actions fit; any other type fails the cast with ClassCastException.
		handleSearchError((SearchError) action);
	}

	/** The retry goes on in the background and tells its result itself: the search is reset. */
	@Override
	public final void notifyRetryScheduled() {
		sendResetEvent();
	}

	/** The card goes and the query is searched again without it. */
	@Override
	public final void leaveAction() {
		clearPendingQuery();
	}

	/** Runs the action that the card held back, as its confirmed second step. */
	@Override
	public final void continueAction(VoiceAction action, boolean fromVoice) {
		dispatchAction(action, 1, true);
	}

	/** Opens the device settings, where the network or the speech languages are set. */
	@Override
	public final void openSettings(VoiceAction action, boolean fromVoice) {
		this.intentDispatcher.startActivity(new android.content.Intent(android.provider.Settings.ACTION_SETTINGS));
	}

	@Override
	public final void startQuery(Query query) {
		this.searchService.startQuery(query);
	}
}
