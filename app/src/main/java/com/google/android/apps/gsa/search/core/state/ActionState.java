/*
 * Tracks the voice action shown for the current search query and the cards around it.
 * onStateChanged watches the search, card-stream, UI, audio, speech and service states and picks
 * the ActionData for the search's current query. setState adopts that data with its list of
 * VoiceActions, whose first entry is the current action, and resetState clears the list when no
 * actions come. requestExecuteAction starts the current action and onExecutionError rolls it back
 * onto a fallback card. refreshExtraCards rebuilds the card list from error cards, actions and
 * button cards. Most conditions live as bits in flags, and changes reach listeners through
 * notifyChanged.
 */
package com.google.android.apps.gsa.search.core.state;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import dagger.Lazy;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.offline.actions.OfflineActionsUtil;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.search.shared.actions.ActionsHelper;
import com.google.android.apps.gsa.search.shared.actions.UndoableUserInteraction;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.actions.errors.OfflineActionCueCardError;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.search.shared.actions.modular.ModularAction;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.search.shared.actions.util.MatchingProviderInfo;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.apps.gsa.shared.util.BitFlags;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.libraries.clock.Clock;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.protos.actions.nano.ActionRequest;
import com.google.protos.actions.nano.CandidateList;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ActionState extends State {
    /**
     * Written only by setCurrentAction, so it holds the last action passed there; getCurrentAction
     * reads voiceActions instead, and the two can differ.
     */
    public VoiceAction currentAction;
    /**
     * Together with repeatCount and totalCount, updated by setCurrentIndex and cleared by
     * resetIndex and resetState.
     */
    public int currentIndex;
    public Query currentQuery;
    public int repeatCount;
    public int totalCount;
    /**
     * Non-null from requestExecuteAction until onExecutionError clears it; while set, a second
     * request returns early and canExecuteAction reports true.
     */
    public VoiceAction executingAction;
    /**
     * Holds the service's currentClientId, not a time; onStateChanged compares against it so that
     * bit 134217728 is set once per new client id.
     */
    private long lastSeenTimestamp;
    /**
     * Created on first use by getActionsHelper.
     */
    private ActionsHelper actionsHelper;
    public final GsaConfigFlags configFlags;
    private final Lazy actionDataProvider;
    public final Lazy actionStateProvider;
    private final Lazy cardStateProvider;
    private final Lazy configProvider;
    private final Lazy experimentsProvider;
    final Lazy extraProvider;
    private final Lazy queryStateProvider;
    /**
     * Passed to OfflineActionsUtil.isEnabled when refreshExtraCards decides whether to add an
     * offline cue card after an error.
     */
    final boolean offlineEnabled;
    /**
     * Null until the first data is adopted; while null, matchesCurrentQuery is false for every
     * query.
     */
    public ActionData actionData;
    /**
     * Stored by applyModifiedQuery and cleared by setState and resetState.
     */
    Query modifiedCommit;
    private Query voiceQueryWithFollowOn;
    final Lazy searchStateProvider;
    /**
     * Each change call, as used here, takes the bits to clear first and the bits to set second,
     * and callers read its result as whether any bit moved.
     */
    public final BitFlags flags;
    /**
     * Null means no action list has been built for actionData, empty means the list was cleared;
     * the first element is the current action.
     */
    List<VoiceAction> voiceActions;
    /**
     * Reset to null whenever the action list is replaced, so getCardDecision falls back to
     * CardDecision.DEFAULT until a new decision is stored.
     */
    public CardDecision cardDecision;
    /**
     * Null clears it; requestExecuteAction and resetState both drop it, and while set
     * isInteractionAllowed is false.
     */
    public UndoableUserInteraction pendingInteraction;
    public UndoableUserInteraction lastInteraction;
    final AudioSessionConfig searchParams;
    final Clock clock;
    /**
     * Rebuilt as a new list on every refreshExtraCards call; getExtraCards hands out this object.
     */
    private List<VoiceAction> cardList;
    public final ExtraCardsState extraCards;
    public String statusText;
    /** The URI of an intent that language understanding chose for the voice query, until the voice search worker dispatches it. */
    public String pendingLuIntentUri;
    /**
     * Read as a TtsState wherever it is used.
     */
    private final Lazy touchProvider;
    /**
     * Mirrors the service's deviceLocked value, compared on each service change in onStateChanged;
     * it starts true.
     */
    private boolean touchModeEnabled;
    /**
     * Filled from the "ActionContactSelected" parcelable of generic event 12.
     */
    public Intent contactIntent;
    /** The UI mode and the two listening states that an undoable interaction asks for while the card is in voice mode. */
    public int uiMode;
    public int primaryState;
    public int secondaryState;

    /**
     * Starts with the EMPTY query and an empty card list, so toString, getKey and
     * shouldShowCueCard never read a null currentQuery before the first query is adopted.
     */
    public ActionState(Lazy staticDataProvider, Lazy actionStateProvider, Lazy experimentsProvider, Lazy actionDataProvider, Lazy searchStateProvider, Lazy configProvider, Lazy cardStateProvider, Lazy touchProvider, Lazy queryStateProvider, Lazy extraProvider, GsaConfigFlags configFlags, Clock clock, AudioSessionConfig searchParams, boolean offlineEnabled) {
        super(staticDataProvider, 2L);
        this.extraCards = new ExtraCardsState(this);
        this.flags = new BitFlags(getClass());
        this.currentQuery = Query.EMPTY;
        this.cardList = Lists.newArrayList();
        this.touchModeEnabled = true;
        this.actionStateProvider = actionStateProvider;
        this.experimentsProvider = experimentsProvider;
        this.actionDataProvider = actionDataProvider;
        this.searchStateProvider = searchStateProvider;
        this.configProvider = configProvider;
        this.cardStateProvider = cardStateProvider;
        this.touchProvider = touchProvider;
        this.queryStateProvider = queryStateProvider;
        this.extraProvider = extraProvider;
        this.configFlags = configFlags;
        this.clock = clock;
        this.searchParams = searchParams;
        this.offlineEnabled = offlineEnabled;
    }

    /**
     * Used by isReadyForQuery, isQueryHandled, isForQuery, isModifiedCommitPending and
     * onStateChanged to decide whether actionData already answers a query.
     */
    public final boolean matchesCurrentQuery(Query query) {
        // False whenever actionData or query is null.
        // The data of uncommitted text (typed, or the idle plate's empty query) is no answer for a
        // commit of that text, such as a voice search's while it listens.
        return (this.actionData == null || query == null || !query.isSameQuery(this.currentQuery)
                || (query.isCommitted() && !this.currentQuery.isCommitted())) ? false : true;
    }

    @Override
    public final int[] getGenericEvents() {
        // Events 19 and 35 are subscribed but fall to the default branch of onGenericEvent, which
        // does nothing with them.
        return new int[]{19, 12, 23, 34, 35, 38, 39};
    }

    @Override
    public final void onGenericEvent(int event, Bundle args) {
        switch (event) {
            // Stores the selected contact intent and notifies even when the bundle holds no such
            // parcelable.
            case 12:
                if (args == null) {
                    return;
                }
                this.contactIntent = (Intent) args.getParcelable("ActionContactSelected");
                notifyChanged();
                return;
            case 23:
                VoiceAction action = null;
                if (args != null) {
                    action = (VoiceAction) args.getParcelable("VoiceAction");
                }
                if (action != null) {
                    // Passing a null interaction still runs applyInteraction with counts 2 and 3,
                    // so the visible and mode bits update too.
                    replaceFirstAction(action, null);
                } else {
                    Logger2.e("ActionState", "handleGenericClientEvent(): Action changed externally, but none supplied");
                }
                // The provider refresh is asked only when the bundle's RefreshProvider boolean is
                // true; a missing key reads as false.
                if (action != null && args != null && args.getBoolean("RefreshProvider")) {
                    onActionChanged(action);
                    return;
                }
                return;
            case 34:
                // Reapplies the first listed action so bit 4 is set and, with config flag 1178,
                // the actions helper sees the current reply mode; listeners are notified even when
                // nothing changed.
                setCurrentAction(getCurrentAction());
                notifyChanged();
                return;
            case 38:
                if (args != null) {
                    // Missing count keys read as 0 from the bundle, so the interaction then lands
                    // in touch mode and the action stays listed.
                    onInteraction(args.getInt("CommitsToTouch"), args.getInt("CommitsToAction"), (UndoableUserInteraction) args.getParcelable("ActionUserInteraction"));
                    return;
                }
                return;
            case 39:
                if (args == null) {
                    return;
                }
                setUndoableInteraction((UndoableUserInteraction) args.getParcelable("ActionUserInteraction"));
                return;
            default:
                return;
        }
    }

    public final boolean setCurrentAction(VoiceAction newAction) {
        // Bit 4 is set on every call; the result is true when that bit was newly set or the action
        // object differs.
        boolean isChanged = this.flags.change(0L, 4L);
        if (this.currentAction != newAction) {
            this.currentAction = newAction;
            if (this.configFlags.getBoolean(1178)) {
                // The helper gets 3 for an action that needs a voice reply and 2 otherwise,
                // including null; a true result from updateState marks a refresh with
                // requestRefresh.
                int intent = 2;
                if (newAction != null && newAction.needsVoiceReply()) {
                    intent = 3;
                }
                if (getActionsHelper().updateState(intent)) {
                    requestRefresh();
                }
            }
            isChanged = true;
        }
        return isChanged;
    }

    public final boolean isCardRequestPending() {
        return this.flags.isSet(4194304L);
    }

    public final boolean isActionSuppressed() {
        if (isRestoringState()) {
            return false;
        }
        return this.flags.change(8L, 0L);
    }

    /**
     * Needs a non-empty voiceActions list, because set(0) replaces an existing first element
     * rather than adding one.
     */
    public final void replaceFirstAction(VoiceAction action, UndoableUserInteraction interaction) {
        boolean isChanged;
        if (action != null) {
            List<VoiceAction> newList = Lists.newArrayList(this.voiceActions);
            newList.set(0, action);
            // Passes this.actionData itself, so the equality check in applyActionList passes
            // whenever actionData is set.
            isChanged = applyActionList(this.actionData, newList);
        } else {
            isChanged = false;
        }
        // The non-short-circuit | makes applyInteraction run even when the list already changed,
        // and one notifyChanged covers both.
        if (isChanged | applyInteraction(2, 3, interaction)) {
            notifyChanged();
        }
    }

    /**
     * Does nothing without a current action; the result tells only whether bit 256 was newly set,
     * while bit 16384 is set silently when a fallback read-more card is wanted.
     */
    public final boolean updateVisibleState(boolean showFallbackReadMoreCard) {
        boolean isChanged = false;
        if (getCurrentAction() != null) {
            if (showFallbackReadMoreCard) {
                this.flags.change(0L, 16384L);
            }
            isChanged = this.flags.change(0L, 256L);
        }
        return isChanged;
    }

    public final boolean isModularCardActionable() {
        VoiceAction action = getCurrentAction();
        if (!(action instanceof ModularAction)) {
            return false;
        }
        ModularAction ma = (ModularAction) action;
        // Actionable only for a modular card whose stored decision is executable with no pending
        // decision bits, whose request has interaction type 2, which is not a voice interaction,
        // and whose query is neither silent nor hands-free.
        return (this.cardDecision == null || action == null || action.isVoiceInteraction() || !this.cardDecision.isExecutable || this.cardDecision.pendingFlags != 0L || ma.getActionRequest().interactionType != 2 || this.currentQuery.isSilent() || this.currentQuery.isHandsFree()) ? false : true;
    }

    public final boolean canExecuteAction() {
        // An action already running keeps this true; otherwise the current action must allow
        // execution, be ready, and have an executable card decision.
        return getCurrentAction() != null && (this.executingAction != null || (getCurrentAction().canExecute() && getCardDecision(getCurrentAction()).isExecutable && getCurrentAction().isReadyToExecute()));
    }

    public final void requestExecuteAction(VoiceAction actionToExecute, int listeningModeToResumeTo) {
        Preconditions.checkNotNull(actionToExecute);
        // Dropped before the guards, so even a rejected request clears any interaction waiting to
        // be undone.
        this.pendingInteraction = null;
        if (this.executingAction != null) {
            Logger2.warn("ActionState", "requestExecuteAction called when an action is already executing, return.");
            return;
        }
        if (actionToExecute.isExecuting() || actionToExecute.isExecuted()) {
            Logger2.warn("ActionState", "requestExecuteAction called on an already executing action.");
            return;
        }
        if (actionToExecute.isExecutionBlocked()) {
            return;
        }
        // Assigned before startExecution is called; bit 8, the extra-card refresh and the
        // notification follow only when startExecution returns true.
        this.executingAction = actionToExecute;
        if (actionToExecute.startExecution(listeningModeToResumeTo)) {
            this.flags.change(0L, 8L);
            refreshExtraCards();
            notifyChanged();
        }
    }

    public final boolean isExecutionPending() {
        return this.flags.isSet(4294967296L);
    }

    public final void onExecutionError(VoiceAction action, int exeErrorType, int fallbackInteraction) {
        // Bit 4294967296 is cleared before the action check, so isExecutionPending turns false
        // even for an unrecognized action.
        this.flags.change(4294967296L, 0L);
        VoiceAction actionToExecute = this.executingAction;
        if (actionToExecute != action) {
            Logger2.warn("ActionState", "#onExecutionError for unrecognized action.");
            return;
        }
        // Error type 3 forces the retry fallback 105 and type 2 the provider fallback 103; any
        // other type keeps the caller's choice unless the provider list allows a switch.
        if (exeErrorType == 3) {
            fallbackInteraction = 105;
        } else if (exeErrorType == 2) {
            fallbackInteraction = 103;
        } else {
            MatchingProviderInfo matchingProvider = actionToExecute.getMatchingProviderInfo();
            // More than one provider is available and the choice is not fixed.
            if (matchingProvider.providerSelection.providers.size() > 1 && !matchingProvider.providerSelection.isProviderFixed()) {
                // For example, error type 1 with three providers and no fixed choice becomes 2 and
                // shows the provider fallback whatever the caller passed.
                fallbackInteraction = 2;
            }
        }
        actionToExecute.resetExecution();
        switch (fallbackInteraction) {
            case 2:
            case 103:
                actionToExecute.showProviderFallback();
                break;
            case 102:
                actionToExecute.showDefaultFallback();
                break;
            case 104:
                actionToExecute.restoreCard();
                break;
            case 105:
                actionToExecute.showRetryFallback();
                break;
            default:
                // executingAction still equals actionToExecute here, so every unknown fallback
                // code shows the default fallback on the failed action.
                this.executingAction.showDefaultFallback();
                break;
        }
        // Must run before executingAction is cleared, since it recomputes the deadline of that
        // action when it is still the current one.
        updateExecutionTime(this.executingAction);
        this.executingAction = null;
        refreshExtraCards();
        updateVisibleState(false);
        // Sets bits 8 and 32 together (40 = 8 + 32).
        this.flags.change(0L, 40L);
        // Only a generic failure of the still-current action, whose data offers no fallback, also
        // sets bit 8192; listeners are then notified twice.
        if (exeErrorType == 1 && this.actionData != null && !this.actionData.hasFallback() && getCurrentAction() == actionToExecute) {
            this.flags.change(0L, 8192L);
            notifyChanged();
        }
        notifyChanged();
    }

    public final boolean isActionInProgress() {
        VoiceAction action = getCurrentAction();
        return action != null && (action.isStarting() || action.isRunning());
    }

    public final boolean isRestoringState() {
        // True when bit 256 or bit 2048 is set (2304 = 256 + 2048).
        return this.flags.isAnySet(2304L);
    }

    static boolean hasCardData(CandidateList candidateList) {
        // Null-safe at each step, so a missing list, result or card gives false rather than an
        // exception.
        return (candidateList == null || candidateList.result == null || candidateList.result.card == null) ? false : true;
    }

    public final boolean applyModifiedQuery(ActionData data, Query query) {
        // data must be non-null; a query is stored only for the data currently held, and a null
        // query throws in checkNotNull.
        if (data.equals(this.actionData)) {
            this.modifiedCommit = Preconditions.checkNotNull(query);
            // The result is true only while bit 2 is set; maybeAutoExecute ignores it.
            if (isRequested()) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final boolean isRequested() {
        return this.flags.isSet(2L);
    }

    public final boolean needsUpdate() {
        // True while bit 2 or bit 2097152 is set; updateActionState clears both once data is
        // settled and actions are not awaited.
        return this.flags.isSet(2L) || this.flags.isSet(2097152L);
    }

    public final boolean hasExtraCards() {
        return !this.cardList.isEmpty();
    }

    public final boolean applyActionList(ActionData data, List<VoiceAction> voiceActions) {
        // Accepts the list when data equals actionData, or when both the incoming and the held
        // data are continuous; anything else is ignored with false.
        if (!data.equals(this.actionData)) {
            if (!data.isContinuous || this.actionData == null || !this.actionData.isContinuous) {
                return false;
            }
        }
        Iterator<VoiceAction> iterator = voiceActions.iterator();
        // Every element is checked before any field changes, so a null element throws and leaves
        // the held list as it was.
        while (iterator.hasNext()) {
            VoiceAction action = iterator.next();
            Preconditions.checkNotNull(action);
        }
        // Keeps the caller's list object itself and drops the old card decision.
        this.voiceActions = voiceActions;
        this.cardDecision = null;
        if (!this.voiceActions.isEmpty()) {
            updateVisibleState(false);
        }
        // Sets bits 32, 4096 and 8388608 at once (8392736 = 32 + 4096 + 8388608).
        this.flags.change(0L, 8392736L);
        refreshExtraCards();
        updateActionState();
        // Runs after updateActionState so the auto-execute check sees the new first action and its
        // default card decision.
        maybeAutoExecute();
        if (this.configFlags.getBoolean(1178)) {
            getActionsHelper().onActionsChanged(this.actionData, getCurrentAction(), this.currentQuery);
            return true;
        }
        return true;
    }

    public final boolean isShownFor(ActionData data) {
        return data != null && data.equals(this.actionData) && this.flags.isSet(4096L);
    }

    public final void maybeAutoExecute() {
        // Both states are fetched up front; ServiceState supplies the client config whose bit
        // 65536 blocks auto execution.
        ClientConfig config = ((ServiceState) this.configProvider.get()).clientConfig;
        SearchState searchState = (SearchState) this.searchStateProvider.get();
        Query query = this.currentQuery;
        // A voice search qualifies, and so does an external action whose extras carry ACTION_DATA
        // on versions that support that extra.
        boolean commit = query.isVoiceSearch() || (AndroidVersion.supportsActionDataExtra && query.isExternalAction() && query.extras != null && query.extras.containsKey("android.speech.extra.ACTION_DATA"));
        // Auto execution also needs the current action's decision to allow it, no pending commit
        // in the search state, and the search state still showing the same query.
        if (commit && getCardDecision(getCurrentAction()).autoExecute && !searchState.hasPendingCommit() && this.currentQuery.isSameQuery(searchState.currentQuery) && !config.flags.isSet(65536L)) {
            applyModifiedQuery(this.actionData, this.currentQuery.createModifiedCommit());
        }
    }

    public final boolean updateActionState() {
        boolean b;
        // Data counts as settled when it is empty, or when its action list is known and either
        // empty or already decided; otherwise bits 2 and 2097152 are both cleared (2097154 = 2 +
        // 2097152).
        if (this.actionData != null && (this.actionData.isEmpty() || (this.voiceActions != null && (this.voiceActions.isEmpty() || this.cardDecision != null)))) {
            // With the "actions" module loaded, the wait bit 2097152 is cleared and bit 2 is set
            // with event 195 logged, once per time bit 2 is newly set; without the module, bit
            // 2097152 waits for it.
            if (((ModuleState) this.experimentsProvider.get()).isModuleLoaded("actions")) {
                this.flags.change(2097152L, 0L);
                return setFlagAndLog(2, 195);
            }
            b = this.flags.change(0L, 2097152L);
        } else {
            b = this.flags.change(2097154L, 0L);
        }
        return b;
    }

    public final boolean clearVoiceActions(ActionData data) {
        // Objects.equal lets two nulls match; a list that is already empty gives false, while a
        // null list is replaced by an empty one.
        if (!Objects.equal(data, this.actionData) || (this.voiceActions != null && this.voiceActions.isEmpty())) {
            return false;
        }
        // Listeners are not notified here; callers must do so after a true result.
        this.voiceActions = Collections.emptyList();
        this.cardDecision = null;
        return true;
    }

    public final boolean updateActionData(ActionData data, boolean needBackgroundChange) {
        // Extra cards are rebuilt and listeners told only when the card was actually restored.
        boolean needUpdate = reapplyAction(data, needBackgroundChange);
        if (needUpdate) {
            refreshExtraCards();
            notifyChanged();
        }
        return needUpdate;
    }

    private final boolean reapplyAction(ActionData data, boolean needBackgroundChange) {
        // Works only for the data currently held and only when the current action's restoreCard
        // returns true.
        if (Objects.equal(data, this.actionData)) {
            VoiceAction action = getCurrentAction();
            if (action != null && action.restoreCard()) {
                updateExecutionTime(this.executingAction);
                // Sets bits 8 and 32 (40); a background change also sets bit 256 (296 = 256 + 32 +
                // 8), otherwise bit 256 is cleared first.
                int flagsToChange = 40;
                if (needBackgroundChange) {
                    flagsToChange = 296;
                } else {
                    this.flags.change(256L, 0L);
                }
                this.flags.change(0L, flagsToChange);
                setCurrentAction(action);
                return true;
            }
        }
        return false;
    }

    public final List getExtraCards() {
        // Null only while there is neither an action list nor any extra card; otherwise the live
        // cardList is returned.
        return this.voiceActions == null && this.cardList.isEmpty() ? null : this.cardList;
    }

    public final void onActionChanged(VoiceAction action) {
        // Notifies only for the current action, and only the first time bit 262144 is set.
        if (action != null && action == getCurrentAction() && this.flags.change(0L, 262144L)) {
            notifyChanged();
        }
    }

    public final VoiceAction getCurrentAction() {
        // The first listed action, or null for a null or empty list.
        return (this.voiceActions == null || this.voiceActions.isEmpty()) ? null : this.voiceActions.get(0);
    }

    public final boolean isReadyForQuery(Query query) {
        // Unlike matchesCurrentQuery alone, this needs a first action, so data whose action list
        // is empty does not count.
        return matchesCurrentQuery(query) && getCurrentAction() != null;
    }

    public final CardDecision getCardDecision(VoiceAction action) {
        // The stored decision belongs only to the first listed action; any other action, or none,
        // gets CardDecision.DEFAULT.
        return (action != null && action == getCurrentAction() && this.cardDecision != null) ? this.cardDecision : CardDecision.DEFAULT;
    }

    public final boolean isVoiceInteractionAction() {
        VoiceAction actionToExecute = getCurrentAction();
        return actionToExecute != null && actionToExecute.needsVoiceReply();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Action{");
        int identityHashCode = System.identityHashCode(this);
        // The builder's initial capacity of 21 fits "Identity=", a signed int and the trailing
        // space.
        sb.append(new StringBuilder(21).append("Identity=").append(identityHashCode).append(" ").toString());
        sb.append(" Flags=").append(this.flags.toDebugString());
        sb.append(" CurrentQuery=").append(this.currentQuery.toString());
        sb.append(" ExtraCards=").append(this.extraCards.toString());
        sb.append(" ").append(this.actionData == null ? "null data" : this.actionData.toString());
        sb.append("}");
        return sb.toString();
    }

    @Override
    protected final void onStateChanged(StateEvent change) {
        // Captured before any bit changes so the end of the method can tell whether touch mode
        // flipped.
        boolean wasInTouchMode = isInTouchMode();
        SearchState searchState = (SearchState) this.searchStateProvider.get();
        StreamParsingState cardState = (StreamParsingState) this.cardStateProvider.get();
        UiState uiState = (UiState) this.queryStateProvider.get();
        Query query = searchState.currentQuery;
        boolean isChanged;
        // Only these change bits (1, 4, 256, 2048, 8192, 16384, 65536) lead to choosing new action
        // data; other changes go straight to the later branches.
        if (!change.hasAnyFlag(1L) && !change.hasAnyFlag(2048L) && !change.hasAnyFlag(4L) && !change.hasAnyFlag(65536L) && !change.hasAnyFlag(256L) && !change.hasAnyFlag(8192L) && !change.hasAnyFlag(16384L)) {
            isChanged = false;
        } else {
            SearchState searchState2 = (SearchState) this.searchStateProvider.get();
            Query query2 = searchState2.currentQuery;
            ActionData dataFromSearchServer;
            // ACTION_DATA carried in the query's extras wins; a query that is not a search commit,
            // or is an external action, gets ActionData.NONE.
            if (query2.extras != null && query2.extras.containsKey("android.speech.extra.ACTION_DATA")) {
                dataFromSearchServer = (ActionData) searchState2.currentQuery.extras.getParcelable("android.speech.extra.ACTION_DATA");
            } else if (!searchState2.currentQuery.isSearchCommit()) {
                dataFromSearchServer = ActionData.NONE;
            } else if (searchState2.currentQuery.isExternalAction()) {
                dataFromSearchServer = ActionData.NONE;
            } else {
                // A search commit starts from the search state's cache; forced cached data blocks
                // the pending response, the held data and the pumpkin data from replacing it.
                dataFromSearchServer = (ActionData) searchState2.actionDataCache.getActionData(searchState2.currentQuery);
                boolean isForced = dataFromSearchServer != null && dataFromSearchServer.isForced;
                if (searchState2.pendingResponse != null && searchState2.isCurrentCommit(SearchState.getCommit(searchState2.pendingResponse)) && SearchState.getResponseActionData(searchState2.pendingResponse) != null && !isForced) {
                    dataFromSearchServer = SearchState.getResponseActionData(searchState2.pendingResponse);
                } else {
                    ActionState actionState = (ActionState) searchState2.actionStateProvider.get();
                    // The held data is kept when it already answers the search's query and is
                    // neither forced nor continuous.
                    if (actionState.matchesCurrentQuery(searchState2.currentQuery) && !isForced && !actionState.actionData.isContinuous) {
                        dataFromSearchServer = actionState.actionData;
                    } else {
                        PumpkinState pumpkinState = (PumpkinState) searchState2.pumpkinStateProvider.get();
                        ActionData currentActionPumpkinProvider = pumpkinState.getActionDataFor(searchState2.currentQuery);
                        boolean isPeopleVertical = searchState2.actionDataCache.getVerticalResult(searchState2.currentQuery) != null;
                        if (!isForced) {
                            // Pumpkin data is used when present and either the people vertical has
                            // a result or the data is not NONE; a null result here means the data
                            // is still unknown.
                            if (currentActionPumpkinProvider != null && (isPeopleVertical || currentActionPumpkinProvider != ActionData.NONE)) {
                                dataFromSearchServer = currentActionPumpkinProvider;
                            } else if (dataFromSearchServer == null) {
                                if (!pumpkinState.isEligible(searchState2.currentQuery) && isPeopleVertical) {
                                    dataFromSearchServer = ActionData.NONE;
                                } else {
                                    dataFromSearchServer = null;
                                }
                            }
                        }
                    }
                }
            }
            // The card is restored only when the search is idle with an empty, submitted input,
            // and not when config flag 761 is on with a no-action result that has no results.
            if (this.configFlags.getBoolean(761) && hasNoActionResults() || !searchState.isIdle() || !TextUtils.isEmpty(searchState.inputQuery.getQueryChars()) || !searchState.inputQuery.isSubmitted()) {
                isChanged = false;
            } else {
                isChanged = reapplyAction(this.actionData, true);
            }
            // On a new commit, a voice search that is not a continuation, or one with follow-on
            // active, clears bit 128 and so enters voice mode; any other new commit sets it unless
            // state is being restored.
            if (query.getCommitId() != this.currentQuery.getCommitId()) {
                if (query.isVoiceSearch() && (isVoiceFollowOnActive() || !query.isContinuation())) {
                    this.flags.change(128L, 0L);
                } else if (!isRestoringState()) {
                    this.flags.change(0L, 128L);
                }
            }
            SearchError lastError = searchState.getLastError();
            // With config flags 581 and 999 on, a history query with results clears an old error
            // without counting as a change.
            if (this.configFlags.getBoolean(581) && this.configFlags.getBoolean(999) && this.extraCards.hasError() && lastError == null && query.isFromHistory() && query.hasResults()) {
                this.extraCards.setError(null);
            } else {
                isChanged |= this.extraCards.setError(lastError);
            }
            // A search error alone does not replace held data with ActionData.NONE; new data is
            // taken only when it differs and either no error exists, nothing is held, or the data
            // is not NONE.
            if (!Objects.equal(dataFromSearchServer, this.actionData) && (lastError == null || this.actionData == null || dataFromSearchServer != ActionData.NONE)) {
                boolean uiRequest = false;
                if ((query.isVoiceSearch() || query.isFromHistory()) && (uiState.isInVoiceUi() || uiState.isInTextUi() || (this.actionData != null && this.actionData.isContinuous))) {
                    uiRequest = true;
                }
                // Existing actions are kept when a non-empty list exists and the new data is
                // either unknown or carries no action.
                boolean keepActions = this.voiceActions != null && !this.voiceActions.isEmpty() && (dataFromSearchServer == null || dataFromSearchServer.isNoAction());
                List<VoiceAction> voiceActions = dataFromSearchServer != null ? ((SearchState) this.searchStateProvider.get()).getVoiceActions(dataFromSearchServer) : null;
                // An open-mic voice query with no text yet that the search state has not handled
                // never resets the actions.
                boolean isEmptyOpenMic = query.isOpenMic() && query.getQueryChars().toString().isEmpty() && query.isVoiceSearch() && !searchState.isQueryHandled(query);
                if (voiceActions != null) {
                    if (!query.isFromHistory()) {
                        // History queries never adopt a fresh action list here.
                        setState(query, dataFromSearchServer, voiceActions);
                        isChanged = true;
                    }
                } else if (dataFromSearchServer != null && keepActions && !isEmptyOpenMic) {
                    // Keeps the list but swaps in the new data: clears bits 4 and 4096 (4100) and
                    // sets bit 16.
                    this.flags.change(4100L, 16L);
                    this.actionData = dataFromSearchServer;
                    this.currentQuery = query;
                    this.modifiedCommit = null;
                    this.voiceQueryWithFollowOn = null;
                    isChanged = true;
                } else if (matchesCurrentQuery(query) && !this.actionData.isContinuous && (dataFromSearchServer == null || !dataFromSearchServer.isForced)) {
                    if (!query.isRestored()) {
                        Logger2.warn("ActionState", "New ActionData for non-restored query.");
                    }
                    this.currentQuery = query;
                } else if ((dataFromSearchServer != null || !uiRequest) && !isEmptyOpenMic) {
                    boolean flag = dataFromSearchServer == null && !uiRequest;
                    // From history, a reset needs actionable data or, with no data and no UI
                    // request, the flag case; other history queries keep their state.
                    if (!query.isFromHistory() || ActionData.isActionable(dataFromSearchServer) || flag) {
                        resetState(query, dataFromSearchServer);
                        isChanged = true;
                    }
                }
            } else if (Objects.equal(dataFromSearchServer, this.actionData) && !matchesCurrentQuery(query) || query.getCommitId() == this.currentQuery.getCommitId()) {
                if (!query.isSameQuery(this.currentQuery)) {
                    isChanged = true;
                }
                this.currentQuery = query;
            }
            // Bit 512 makes event 108 log once per adopted data; setState sets it and resetState
            // clears it.
            if (!this.flags.isSet(512L)) {
                ActionData providedData;
                if (((ActionState) searchState.actionStateProvider.get()).matchesCurrentQuery(searchState.currentQuery) && searchState.actionDataCache.contains(searchState.currentQuery)) {
                    ActionData actionData = ((ActionState) searchState.actionStateProvider.get()).actionData;
                    providedData = (ActionData) searchState.actionDataCache.getActionData(searchState.currentQuery);
                    // The same cached object as the held data, or NONE, is not logged.
                    if (providedData == actionData || providedData == ActionData.NONE) {
                        providedData = null;
                    }
                } else {
                    providedData = null;
                }
                if (providedData != null) {
                    EventLogger.logEvent(EventLogger.createEvent(108).setActionDetails(providedData.eventInfo));
                    this.flags.change(0L, 512L);
                }
            }
            if (isChanged) {
                refreshExtraCards();
                updateActionState();
            }
        }
        if (change.hasAnyFlag(32L)) {
            long clientId = ((ServiceState) this.configProvider.get()).currentClientId;
            if (clientId != this.lastSeenTimestamp) {
                this.lastSeenTimestamp = clientId;
                if (((ServiceState) this.configProvider.get()).clientConfig.flags.isSet(512L)) {
                    // Set once per new client id, only while the client config has bit 512.
                    isChanged |= this.flags.change(0L, 134217728L);
                }
            }
        }
        if (change.hasAnyFlag(256L)) {
            ActionData data;
            // Data from the card stream is used only when it belongs to the same commit as the
            // search's current query.
            if (cardState.query != null && query.getCommitId() == cardState.query.getCommitId()) {
                data = cardState.actionData;
            } else {
                data = null;
            }
            // It replaces held data that differs and either does not answer the query or is
            // continuous, setting bit 64 and clearing bit 4096.
            if (data != null && !Objects.equal(data, this.actionData) && (!matchesCurrentQuery(query) || this.actionData.isContinuous)) {
                this.actionData = data;
                this.flags.change(4096L, 64L);
                isChanged = true;
            } else if (cardState.flags.change(1L, 0L)) {
                this.flags.change(0L, 264L);
                isChanged = true;
            }
        }
        if (change.hasAnyFlag(64L)) {
            // Listening clears bit 128 (voice mode); stopping sets it unless follow-on is active,
            // state is being restored, or a card request is pending.
            if (((AudioState) this.actionStateProvider.get()).isListening()) {
                this.flags.change(128L, 0L);
            } else if (!isVoiceFollowOnActive() && !isRestoringState() && !isCardRequestPending()) {
                this.flags.change(0L, 128L);
            }
        }
        VoiceAction action = getCurrentAction();
        // Bit 131072 is dropped when speech matches the card decision, state is not being
        // restored, and the current action has not started executing.
        if (change.hasAnyFlag(8L) && ((TtsState) this.touchProvider.get()).matchesDecision(this.cardDecision) && !isRestoringState() && (action == null || (!action.isExecuting() && !action.isExecuted()))) {
            isChanged |= this.flags.change(131072L, 0L);
        }
        if (wasInTouchMode != isInTouchMode()) {
            // A mode flip also sets bit 16384, and always counts as a change even when bit 256 was
            // already set.
            updateVisibleState(true);
            isChanged = true;
        }
        // Bit 1048576, which setState and resetState both carry over, makes this refresh after the
        // actions module loads run once.
        if (!this.flags.isSet(1048576L) && change.hasAnyFlag(131072L) && ((ModuleState) this.experimentsProvider.get()).isModuleLoaded("actions")) {
            refreshExtraCards();
            updateActionState();
            this.flags.change(0L, 1048576L);
            isChanged = true;
        }
        if (change.hasAnyFlag(32L)) {
            boolean deviceLocked = ((ServiceState) this.configProvider.get()).deviceLocked;
            // touchModeEnabled follows deviceLocked; when it turns false with an action present,
            // the visible bits are set.
            if (this.touchModeEnabled != deviceLocked) {
                this.touchModeEnabled = deviceLocked;
                if (!this.touchModeEnabled && getCurrentAction() != null) {
                    isChanged |= updateVisibleState(true);
                }
            }
        }
        if (isChanged) {
            notifyChanged();
        }
    }

    /**
     * Replaces data, query and list together and drops the modified commit and the card decision.
     */
    private final void setState(Query query, ActionData actionData, List<VoiceAction> voiceActions) {
        this.actionData = actionData;
        this.currentQuery = query;
        this.modifiedCommit = null;
        this.voiceQueryWithFollowOn = null;
        this.voiceActions = voiceActions;
        this.cardDecision = null;
        // Bit 1048576 always survives the reset; bits 128 and 131072 (131200) survive too while
        // follow-on is active.
        long extraFlags = this.flags.bits & 1048576;
        if (isVoiceFollowOnActive()) {
            extraFlags |= this.flags.bits & 131200;
        }
        this.flags.reset();
        // Sets bits 1, 256, 512 and 4096 (4865 in all) plus the carried bits.
        this.flags.change(0L, extraFlags | 1 | 512 | 256 | 4096);
        // Read after the reset, so this sees the carried bit 131072; without follow-on, bit 128 is
        // set and the state starts in touch mode.
        if (!isVoiceFollowOnActive()) {
            this.flags.change(0L, 128L);
        }
        if (this.configFlags.getBoolean(1178)) {
            getActionsHelper().onActionsChanged(this.actionData, getCurrentAction(), this.currentQuery);
        }
    }

    public final void setQueryAndData(Query input, ActionData queryActionData) {
        // A null list from the search state means no actions for the data, so the state is reset
        // instead.
        List<VoiceAction> voiceActions = ((SearchState) this.searchStateProvider.get()).getVoiceActions(queryActionData);
        if (voiceActions != null) {
            setState(input, queryActionData, voiceActions);
        } else {
            resetState(input, queryActionData);
        }
        refreshExtraCards();
        updateActionState();
        notifyChanged();
    }

    private final void resetState(Query input, ActionData queryActionData) {
        // Only bits 1048576 and 128 survive, so the voice or touch mode and the module-loaded
        // marker carry across a reset.
        long extraFlags = (this.flags.bits & 1048576) | (this.flags.bits & 128);
        this.flags.reset();
        this.flags.change(0L, extraFlags);
        if (queryActionData != null && queryActionData.isEmpty()) {
            this.flags.change(0L, 32L);
        }
        // Continuous held data keeps its action list and card decision across the reset.
        if (this.actionData == null || !this.actionData.isContinuous) {
            this.voiceActions = null;
            this.cardDecision = null;
        }
        this.currentIndex = 0;
        this.repeatCount = 0;
        this.totalCount = 0;
        this.actionData = queryActionData;
        this.currentQuery = input;
        this.modifiedCommit = null;
        this.voiceQueryWithFollowOn = null;
        this.pendingInteraction = null;
    }

    public final boolean isModifiedCommitPending(Query query) {
        // Needs at least one setCurrentIndex call since the last reset, data that answers the
        // query, and the exact index value compared here.
        return matchesCurrentQuery(query) && this.totalCount > 0 && this.currentIndex == 1114114;
    }

    @Override
    public final String getKey() {
        // Only actions queries get a key; every other query returns null.
        return this.currentQuery.isActionsQuery() ? "actions" : null;
    }

    public final boolean addCardAction(VoiceAction action, int type) {
        // Refreshes and notifies only when the button card actually changed.
        if (this.extraCards.setButtonCard(action, type)) {
            refreshExtraCards();
            notifyChanged();
            return true;
        }
        return false;
    }

    public final void refreshExtraCards() {
        this.cardList = Lists.newArrayList();
        // Removes the type 2 button card first whenever the cue card should not show.
        if (!shouldShowCueCard()) {
            this.extraCards.setButtonCard(null, 2);
        }
        List<VoiceAction> list = this.cardList;
        ExtraCardsState extraCardsState = this.extraCards;
        List errorCards;
        if (extraCardsState.error != null) {
            // An offline cue card follows the error when offline actions are on, the error has
            // flag 16, and either the input is not submitted or config flag 1243 is off.
            if (OfflineActionsUtil.isEnabled(extraCardsState.stateHolder.configFlags, extraCardsState.stateHolder.searchParams.getConnectivity(), extraCardsState.stateHolder.offlineEnabled) && extraCardsState.error.hasFlag(16L) && (!((SearchState) extraCardsState.stateHolder.searchStateProvider.get()).inputQuery.isSubmitted() || !extraCardsState.stateHolder.configFlags.getBoolean(1243))) {
                OfflineActionCueCardError offlineError = new OfflineActionCueCardError(extraCardsState.error.query);
                errorCards = Lists.newArrayList(new VoiceAction[]{extraCardsState.error, offlineError});
            } else {
                errorCards = Lists.newArrayList(new VoiceAction[]{extraCardsState.error});
            }
        } else {
            // Without an error, the extra cards state's own cards, or none, lead the list.
            errorCards = extraCardsState.cards != null ? extraCardsState.cards : Collections.emptyList();
        }
        list.addAll(errorCards);
        if (this.voiceActions != null) {
            this.cardList.addAll(this.voiceActions);
        }
        List<VoiceAction> list2 = this.cardList;
        ExtraCardsState extraCardsState2 = this.extraCards;
        List<VoiceAction> cards = Lists.newArrayList();
        // Button cards follow the actions in the order 2, 1, 3; for example error E, actions A1
        // and A2, and buttons 1 and 3 give E, A1, A2, B1, B3.
        if (extraCardsState2.buttonCards.get(2) != null) {
            cards.add((VoiceAction) extraCardsState2.buttonCards.get(Integer.valueOf(2)));
        }
        if (extraCardsState2.buttonCards.get(1) != null) {
            cards.add((VoiceAction) extraCardsState2.buttonCards.get(Integer.valueOf(1)));
        }
        if (extraCardsState2.buttonCards.get(3) != null) {
            cards.add((VoiceAction) extraCardsState2.buttonCards.get(Integer.valueOf(3)));
        }
        list2.addAll(cards);
    }

    public final boolean shouldShowCueCard() {
        // Needs actionable, non-forced data with a non-empty action list, bit 32768 clear, the
        // search query's flag bit 0x100000000 clear, and a query that is neither hotword,
        // follow-up nor prefetch.
        return (this.actionData == null || this.actionData.isNoAction() || this.actionData.isForced || this.voiceActions == null || this.voiceActions.isEmpty() || this.flags.isSet(32768L) || (((SearchState) this.searchStateProvider.get()).currentQuery.queryFlags & 0x100000000L) != 0L || this.currentQuery.isHotwordQuery() || this.currentQuery.isFollowUpQuery() || this.currentQuery.isPrefetch()) ? false : true;
    }

    private final void updateExecutionTime(VoiceAction action) {
        if (action != null && action == getCurrentAction() && this.actionData != null && this.actionData.hasExecutionDelay()) {
            long elapsedRealtime = this.clock.elapsedRealtime();
            ActionData actionData = this.actionData;
            // The deadline is now plus the first action's delay; for example elapsedRealtime 10000
            // with delayMs 3000 gives 13000.
            action.setExecutionDeadline((actionData.hasExecutionDelay() ? actionData.getAction(0).execution.delayMs : 0) + elapsedRealtime);
        }
    }

    public final void onInteraction(int interactionCountForTouchMode, int interactionCountForActionGone, UndoableUserInteraction interaction) {
        // Listeners are told only when applyInteraction reports a change.
        if (applyInteraction(interactionCountForTouchMode, interactionCountForActionGone, interaction)) {
            notifyChanged();
        }
    }

    public final boolean applyInteraction(int interactionCountForTouchMode, int interactionCountForActionGone, UndoableUserInteraction interaction) {
        boolean isChanged;
        // Stored first so the mode bits below act after the pending interaction is set.
        setUndoableInteraction(interaction);
        boolean isChanged2 = updateVisibleState(true);
        // Voice mode sets bit 65536 before the touch-or-follow-on choice below.
        if (isInVoiceMode()) {
            isChanged2 |= this.flags.change(0L, 65536L);
        }
        // A touch count of 2 in voice mode keeps voice mode and sets follow-on bit 131072; any
        // other count, or touch mode, sets bit 128 and switches to touch mode.
        if (!isInVoiceMode() || interactionCountForTouchMode != 2) {
            isChanged = isChanged2 | this.flags.change(0L, 128L);
        } else {
            isChanged = isChanged2 | this.flags.change(0L, 131072L);
        }
        // A gone count of 3 sets bit 32768 once, which hides the cue card, so the extra cards are
        // rebuilt.
        if (interactionCountForActionGone == 3 && this.flags.change(0L, 32768L)) {
            refreshExtraCards();
            isChanged = true;
        }
        // With config flag 1178, interactions other than type 8 reset the helper to state 0 and
        // ask for a refresh when it changed.
        if (!this.configFlags.getBoolean(1178) || interaction == null || interaction.type == 8 || !getActionsHelper().updateState(0)) {
            return isChanged;
        }
        return isChanged | requestRefresh();
    }

    public final void setUndoableInteraction(UndoableUserInteraction interaction) {
        // Type 8 interactions are never stored; null clears the pending one.
        if (interaction == null || interaction.type != 8) {
            this.pendingInteraction = interaction;
        }
    }

    public final boolean hasNoActionResults() {
        // True only for no-action data that has no results.
        return this.actionData != null && this.actionData.isNoAction() && this.actionData.getResultCount() == 0;
    }

    public final boolean isInVoiceMode() {
        // Speech in progress keeps voice mode even after bit 128 is set.
        return !this.flags.isSet(128L) || ((TtsState) this.touchProvider.get()).isSpeaking();
    }

    public final boolean isInTouchMode() {
        return !isInVoiceMode();
    }

    public final boolean isVoiceFollowOnActive() {
        return this.flags.isSet(131072L);
    }

    public final void setCurrentIndex(int index) {
        // Counts repeats of the same index; for example indexes 5, 5, 7 give repeatCount 1, 2, 1
        // and totalCount 3.
        if (this.currentIndex == index) {
            this.repeatCount++;
        } else {
            this.repeatCount = 1;
        }
        this.totalCount++;
        this.currentIndex = index;
        notifyChanged();
    }

    public final void resetIndex() {
        this.currentIndex = 0;
        this.repeatCount = 0;
        this.totalCount = 0;
        notifyChanged();
    }

    public final boolean setFlagAndLog(int flag, int module) {
        // The event is logged only when the bit was newly set, so repeated calls log once.
        boolean isChanged = this.flags.change(0L, flag);
        if (isChanged) {
            EventLogger.logEvent(EventLogger.createEvent(module).setRequestId(this.currentQuery.getRequestIdString()));
            return true;
        }
        return false;
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("ActionState");
        dumper.forKey("Flags").dumpValue(Redactable.nonSensitive(this.flags.toDebugString()));
        dumper.dumpEntry("CurrentQuery", this.currentQuery);
        dumper.dumpEntry("ActionData", this.actionData);
        // Only data with a first action or card info gets a "Last card displayed" entry.
        if (this.actionData != null && (this.actionData.hasAction(0) || this.actionData.cardInfo != null)) {
            Dumper.ValueDumper lastCardDumper = dumper.forLabel("Last card displayed");
            VoiceAction action = getCurrentAction();
            ActionRequest request;
            String displaySource;
            if (action != null && (action instanceof ModularAction) && (request = ((ModularAction) action).getActionRequest()).displayInfo != null) {
                displaySource = request.displayInfo.sourceName;
            } else {
                displaySource = null;
            }
            if (TextUtils.isEmpty(displaySource)) {
                displaySource = "UNKNOWN";
            }
            if (action != null) {
                String source = String.valueOf(displaySource);
                int type = action.getActionType();
                // The value reads source[type], for example UNKNOWN[7] when the modular request
                // has no display source and the action type is 7; the 13 extra characters cover
                // the brackets and the int.
                displaySource = new StringBuilder(String.valueOf(source).length() + 13).append(source).append("[").append(type).append("]").toString();
            }
            lastCardDumper.dumpValue(Redactable.nonSensitive(displaySource));
        }
        dumper.dumpEntry("ModifiedCommit", this.modifiedCommit);
        dumper.dumpEntry("VoiceQueryWithFollowOn", this.voiceQueryWithFollowOn);
        dumpList(dumper, "VoiceActions", this.voiceActions);
        dumper.dumpEntry("Action to be executed", this.executingAction);
        dumper.dumpEntry("Extra cards state", this.extraCards);
    }

    private final void dumpList(Dumper dumper, String key, Iterable iterable) {
        if (iterable == null) {
            // A null list prints "null" rather than an empty child section.
            dumper.forKey(key).dumpValue(Redactable.nonSensitive("null"));
            return;
        }
        Dumper childDumper = dumper.createChild(null);
        childDumper.dumpTitle(key);
        // Each element is cast to Dumpable, so the list must hold only Dumpable items.
        for (Dumpable d : (Iterable<Dumpable>) iterable) {
            childDumper.dumpChild(d);
        }
    }

    public final ActionsHelper getActionsHelper() {
        // Built on first use and kept for this object's life.
        if (this.actionsHelper == null) {
            this.actionsHelper = new ActionsHelper();
        }
        return this.actionsHelper;
    }

    public final void notifyIfFlagged() {
        // Listeners hear only when the refresh bit was newly set.
        if (requestRefresh()) {
            notifyChanged();
        }
    }

    public final boolean requestRefresh() {
        // True only when bit 8589934592 was not already set.
        return this.flags.change(0L, 8589934592L);
    }

    // - What the other states ask of the actions.

    public final VoiceAction getVoiceAction() {
        // Same result as getCurrentAction.
        return getCurrentAction();
    }

    public final boolean hasAction() {
        // False for a null or empty action list.
        return getCurrentAction() != null;
    }

    /** The current action has been carried out. */
    public final boolean isActionComplete() {
        VoiceAction action = getCurrentAction();
        return action != null && action.isExecuted();
    }

    /** An action came for this query. */
    public final boolean isHandled(Query query) {
        // Unlike isQueryHandled, this also needs a current action, so data with an empty action
        // list is handled for the query but not here.
        return isReadyForQuery(query);
    }

    /** The action data for this query has come, with or without an action. */
    public final boolean isQueryHandled(Query query) {
        return matchesCurrentQuery(query);
    }

    public final boolean isForQuery(Query query) {
        // Same check as isQueryHandled.
        return matchesCurrentQuery(query);
    }

    public final boolean isCancelled() {
        VoiceAction action = getCurrentAction();
        // False without a current action.
        return action != null && action.wasCanceled();
    }

    /** An action is being carried out, and holds back what would cover it. */
    public final boolean isBlocking() {
        // isExecutionPending reads bit 4294967296, which onExecutionError clears.
        return isActionInProgress() || isExecutionPending();
    }

    /** Nothing is left to come: no action data is asked for and no execution is pending. */
    public final boolean isComplete() {
        // needsUpdate covers bits 2 and 2097152.
        return !needsUpdate() && !isExecutionPending();
    }

    public final boolean hasPendingAction() {
        // True while an execution object is held even if the pending bit is already clear.
        return this.executingAction != null || isExecutionPending();
    }

    /** The current action answers by voice and has not been carried out yet. */
    public final boolean hasPendingSpeech() {
        VoiceAction action = getCurrentAction();
        // Obsolete or already executed actions need no reply.
        return action != null && action.needsVoiceReply() && !action.isExecuted() && !action.isObsolete();
    }

    // - What the action cards presenter asks of the action state.

    /** The user may interact with the cards: no interaction waits to be undone, and cards show. */
    public final boolean isInteractionAllowed() {
        return this.pendingInteraction == null && !isActionSuppressed();
    }

    /** The user edited the query that the current action belongs to. */
    public final boolean isQueryEdited() {
        // Reads the search state's current query, not this.currentQuery; the two differ until
        // onStateChanged adopts a newer query.
        return ((SearchState) this.searchStateProvider.get()).currentQuery.wasEdited();
    }
}
