/*
 * Keeps the search UI's derived state, a BitFlags set plus several reason codes and layout values,
 * which it recomputes from other state objects reached through lazy providers. onStateChanged
 * receives change events whose flag bits select which parts to recompute. Each helper returns
 * whether it changed something, the results are OR-ed together, and notifyChanged runs once at the
 * end if any did. onGenericEvent takes window focus, scroll metrics and keyboard-focus-owner
 * events from Bundles. setNetworkActionPending, setWaitingForQuery and updateEffects act only when
 * their Query matches the current one; they then recompute the affected reasons and notify.
 */
package com.google.android.apps.gsa.search.core.state;

import android.os.Bundle;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.search.shared.effect.Effects;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.BitFlags;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.concurrent.FutureHelper;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import dagger.Lazy;

public class UiState extends State {

  /**
   * Bit set behind most getters below; each mutator's boolean result tells whether a bit actually
   * moved, and callers fold it into their own change flag.
   */
  public final BitFlags flags;

  public ActionData actionData;

  public Query query;

  /**
   * Effect of the current action data on web results, recomputed in onStateChanged and left as it
   * is while actionData is null; computeSpinnerReason and updateQuery read it.
   */
  int webResultEffect;

  public int scrollTop;

  public int headerPadding;

  public int footerPadding;

  public int unusedHeight;

  /**
   * Adopted from SearchState by updateQuery only while this field is null, and reset to null when
   * the query changes to one that does not keep section offsets.
   */
  public int[] sectionOffsets;

  public int lastSize;

  /**
   * SearchState queryVersion last seen; a different value triggers the clearAndSet calls in
   * onStateChanged.
   */
  private long lastQueryVersion;

  /**
   * Set to true in updateQuery once web results are shown, so later passes keep showing them; only
   * restoreQueryStateFrom clears it.
   */
  private boolean corpusShownInSession;

  /**
   * Set through applyEffectPair, where the values 1 and 2 are turned into flag bits and stored
   * back as 0; getPrimaryEffect hides it while the UI is not active.
   */
  private int primaryEffect;

  public int secondaryEffect;

  /**
   * Zero means no spinner; updateSpinnerState sets it, and dump() labels the codes.
   */
  private int spinnerReason;

  /**
   * Result of updateLoadingReason; bit 262144 is set exactly when it is 0.
   */
  private int loadingReason;

  /**
   * Result of updateWebViewHidden; bit 1, which isActive reads, is set exactly when it is 0.
   */
  private int webViewHiddenReason;

  /**
   * Set by setNetworkActionPending, and cleared in onStateChanged when a query carrying a network
   * action is replaced by one that does not keep it.
   */
  private boolean networkActionPending;

  /**
   * Set when a network action becomes pending and cleared only together with networkActionPending;
   * updateLoadingReason reads it for task-graph queries.
   */
  private boolean actionNotReady;

  /**
   * Set by setWaitingForQuery and cleared on a query change; while true it gives spinner reason 6
   * to task-graph queries.
   */
  private boolean waitingForQuery;

  /**
   * Corpus value that updateCorpusFlag applies to task-graph queries; it drops back to absent when
   * the query changes.
   */
  public Optional<Boolean> pendingCorpusFlag;

  /**
   * ServiceState currentClientId recorded on the last change carrying flag 32.
   */
  private long lastSearchSequence;
  /**
   * Owner that claimed keyboard focus through event 36; any non-null owner makes updateFocusState
   * report focus. Events 10 and 37, clearFocusOwner and an AudioState release request clear it.
   */
  private Object keyboardFocusOwner;

  private final GsaConfigFlags configFlags;
  /**
   * Each Lazy is cast where it is read, for example taskGraphProvider to AudioState and
   * accountStateProvider to KontikiResultState, so the cast at the use site, not the field name,
   * gives the type.
   */
  private final Lazy taskGraphProvider;
  private final Lazy accountStateProvider;
  private final Lazy searchStateProvider;
  private final Lazy actionStateProvider;
  public final Lazy queryStateProvider;
  private final Lazy actionProvider;
  private final Lazy webResultsProvider;
  public final Lazy genericProvider;
  private final Lazy suggestionsProvider;

  public UiState(Lazy statesProvider, Lazy taskGraphProvider,
      Lazy accountStateProvider, Lazy searchStateProvider,
      Lazy actionStateProvider, Lazy queryStateProvider,
      Lazy actionProvider, Lazy webResultsProvider,
      Lazy genericProvider, GsaConfigFlags configFlags,
      Lazy suggestionsProvider) {
    super(statesProvider, 4);

    // super.getClass() returns the runtime class, so the bit set is keyed by UiState or by a
    // subclass.
    this.flags = new BitFlags(super.getClass());
    this.webResultEffect = 0;
    this.query = Query.EMPTY;
    this.lastQueryVersion = 0;

    this.corpusShownInSession = false;
    this.primaryEffect = 0;
    this.secondaryEffect = 0;
    this.spinnerReason = 0;
    this.loadingReason = 0;
    this.webViewHiddenReason = 0;
    this.networkActionPending = false;
    this.actionNotReady = false;
    this.waitingForQuery = false;
    this.pendingCorpusFlag = Optional.absent();
    this.lastSearchSequence = 0;

    this.taskGraphProvider = taskGraphProvider;
    this.accountStateProvider = accountStateProvider;
    this.searchStateProvider = searchStateProvider;
    this.actionStateProvider = actionStateProvider;
    this.queryStateProvider = queryStateProvider;
    this.actionProvider = actionProvider;
    this.webResultsProvider = webResultsProvider;
    this.genericProvider = genericProvider;
    this.configFlags = configFlags;
    this.suggestionsProvider = suggestionsProvider;
    this.flags.clearAndSet(0, 256);
  }

  @Override
  protected final void onStateChanged(StateEvent change) {
    boolean changed = false;
    // The old query is kept before flag 1 overwrites this.query, because updateQuery compares it
    // with the new one near the end of this pass.
    Query query = this.query;
    Query query2 = ((SearchState) this.queryStateProvider.get()).currentQuery;
    if (change.hasAnyFlag(1)) {
      if (this.lastQueryVersion != ((SearchState) this.queryStateProvider.get()).queryVersion) {
        this.lastQueryVersion = ((SearchState) this.queryStateProvider.get()).queryVersion;

        // A new query version runs both clearAndSet calls, and either result marks the pass as
        // changed.
        changed = (changed | this.flags.clearAndSet(0, 256))
            | this.flags.clearAndSet(65536, 0);
      }
      // Switching to a different query resets query-scoped state: the wait flag, the pending
      // corpus value and, unless the new query keeps it, the network action.
      if (!query2.isSameQuery(this.query)) {
        if (this.waitingForQuery) {
          this.waitingForQuery = false;
          changed = true;
        }
        if (this.pendingCorpusFlag.isPresent()) {
          this.pendingCorpusFlag = Optional.absent();
          changed = true;
        }
        if (this.query.hasNetworkAction() && !query2.keepsNetworkAction()) {
          this.networkActionPending = false;
          this.actionNotReady = false;
          changed = true;
        }
        changed |= this.flags.clearAndSet(0, 512);
      }
      this.query = query2;
    }
    // Action data is taken only while ActionState belongs to the current query.
    if (change.hasAnyFlag(2) && ((ActionState) this.actionProvider.get()).isForQuery(this.query)) {
      ActionData actionData = ((ActionState) this.actionProvider.get()).actionData;

      // Counts as changed only if the data differ, the new data is not a placeholder and the old
      // data was not final; this.actionData is replaced in every case.
      boolean actionDataChanged = (!com.google.common.base.Objects.equal(actionData, this.actionData)) && ((actionData == null) || !actionData.isPlaceholder()) && ((this.actionData == null) || !this.actionData.isFinal);

      this.actionData = actionData;

      // Because && short-circuits, clearAndSet(0, 8) runs only on a real change.
      changed |= actionDataChanged && this.flags.clearAndSet(0, 8);
    }
    if (change.hasAnyFlag(1)) {
      changed |= updateFocusState();
    }
    if (change.hasAnyFlag(1) || change.hasAnyFlag(8192)) {
      changed |= updateCorpusFlag();
    }
    if (change.hasAnyFlag(1) || change.hasAnyFlag(32)) {
      changed |= this.flags.setFlag(1024,
          (((ServiceState) this.searchStateProvider.get()).clientConfig.flags.isSet(8388608))
              && (!((SearchState) this.queryStateProvider.get()).nativeResultsHidden));
    }
    // Order matters here: webResultEffect is updated first because updateLoadingReason and
    // updateWebViewHidden both call computeSpinnerReason, which reads it, and updateQuery runs
    // last with the saved old query.
    if ((change.hasAnyFlag(1) || change.hasAnyFlag(2)) || ((change.hasAnyFlag(256) || change.hasAnyFlag(8192))
            || change.hasAnyFlag(16384))) {
      if (this.actionData != null) {
        int look = this.actionData.effectOnWebResults;
        // The effect falls to 0 when the query ignores effects, or when an action effect's action
        // is cancelled or has no extra cards; for example, an action effect with hasExtraCards
        // false gives 0.
        if ((((SearchState) this.queryStateProvider.get()).currentQuery.ignoresEffects()) || ((Effects.isActionEffect(look)) && ((((ActionState) this.actionProvider.get()).isCancelled())
                    || (!((ActionState) this.actionProvider.get()).hasExtraCards())))) {
          look = 0;
        } else {
          look = this.actionData.effectOnWebResults;
        }
        if (look != this.webResultEffect) {
          this.webResultEffect = look;
          changed = true;
        }
      }

      // Bit 2, which isReady reads, holds when no ad was clicked, the action is not blocking and
      // it has extra cards; event 170 is logged only when the bit turns on.
      boolean readyChanged = setFlagAndLog((!((SearchState) this.queryStateProvider.get()).adClicked)
          && (!((ActionState) this.actionProvider.get()).isBlocking())
          && (((ActionState) this.actionProvider.get()).hasExtraCards()), 2, 170);
      changed |= readyChanged;

      changed |= updateLoadingReason();

      boolean webViewCanChangeVisibility = updateWebViewHidden();
      changed |= webViewCanChangeVisibility;

      // When readiness or web visibility flips while the UI is active, both effects reset to 0.
      if ((readyChanged || webViewCanChangeVisibility) && (isActive())) {

        changed |= applyEffectPair(0, 0);
      }
      if (readyChanged || webViewCanChangeVisibility) {
        changed |= this.flags.clearAndSet(0, 32768);
      }
      changed |= updateSpinnerState();
      changed |= updateQuery(query);
    }
    // Flag 64 drops the focus owner only when AudioState asks for focus to be released.
    if ((change.hasAnyFlag(64)) && (((AudioState) this.taskGraphProvider.get()).shouldReleaseFocus())) {
      this.keyboardFocusOwner = null;
      changed |= updateFocusState();
    }
    if (change.hasAnyFlag(32)) {
      long newClientId = ((ServiceState) this.searchStateProvider.get()).currentClientId;
      if (newClientId != this.lastSearchSequence) {
        // A new non-zero client id with offsets already held triggers clearAndSet(0, 4); a change
        // to 0 only records the id.
        if ((newClientId != 0) && (this.sectionOffsets != null)) {
          changed |= this.flags.clearAndSet(0, 4);
        }
        this.lastSearchSequence = newClientId;
      }
    }
    if (changed) {
      notifyChanged();
    }
  }

  @Override
  public final int[] getGenericEvents() {
    // Event ids this state subscribes to; onGenericEvent dispatches on them.
    return new int[] { 2, 10, 3, 15, 36, 37 };
  }

  @Override
  public final void onGenericEvent(int eventId, Bundle bundle)
  {
    switch (eventId)
    {
    case 2:
      if (bundle != null)
      {
        // A Bundle without the key reads as false, so window focus bit 65536 clears.
        boolean bool = bundle.getBoolean("WindowFocus", false);
        if (this.flags.setFlag(65536, bool)) {
          notifyChanged();
        }
      }
      break;
    case 3:
      if (bundle != null)
      {
        // Missing scroll values default to 0; a notification follows only if the clearAndSet call
        // reports a change.
        this.scrollTop = bundle.getInt("scrollTop", 0);
        this.headerPadding = bundle.getInt("headerPadding", 0);
        this.footerPadding = bundle.getInt("footerPadding", 0);
        if (this.flags.clearAndSet(0, 8388608)) {
          notifyChanged();
        }
      }
      break;
    case 10:
      // Drops whichever owner currently holds keyboard focus.
      if (this.keyboardFocusOwner != null)
      {
        clearFocusOwner(this.keyboardFocusOwner);
        return;
      }
      break;
    case 36:
      if (bundle != null)
      {
        Object owner = bundle.get("KeyboardFocusOwner");
        // Only a new, different owner replaces the current one; a repeat claim by the same owner
        // causes no update.
        if ((owner != null) && (!owner.equals(this.keyboardFocusOwner)))
        {
          this.keyboardFocusOwner = owner;
          if (updateFocusState()) {
            notifyChanged();
          }
        }
      }
      break;
    case 37:
      if (bundle != null)
      {
        // Releases focus only if this owner is the current one, through clearFocusOwner.
        Object owner = bundle.get("KeyboardFocusOwner");
        if (owner != null) {
          clearFocusOwner(owner);
        }
      }
      break;
    }
  }

  public final boolean isDualEffectActive()
  {
    return this.flags.isSet(2097152);
  }

  public final boolean isWebVisible()
  {
    return this.flags.isSet(262144);
  }

  public final boolean isActive() {
    return this.flags.isSet(1);
  }

  public final boolean isReady() {
    return this.flags.isSet(2);
  }

  public final boolean isSpinnerShown() {
    return this.spinnerReason != 0;
  }

  public final boolean isHeaderVisible() {
    return this.flags.isSet(524288);
  }

  public final boolean hasCorpusFlag() {
    return this.flags.isSet(16384);
  }

  public final boolean isSuppressed() {
    return this.flags.isSet(32);
  }

  public final boolean hasOverlay() {
    return this.flags.isSet(2048);
  }

  /** Whether the current query's action data carries actions to show. */
  public final boolean hasActions() {
    return this.actionData != null && !this.actionData.isEmpty();
  }

  public final int getPrimaryEffect() {
    // The stored value is kept while the UI is inactive; callers just see 0 then.
    return isActive() ? this.primaryEffect : 0;
  }

  public final boolean updateQuery(Query source)
  {
    boolean changed = false;
    Query newQuery = ((SearchState) this.queryStateProvider.get()).currentQuery;
    ActionData actionData = ((ActionState) this.actionProvider.get()).actionData;

    // Compares the query kept at the start of the pass with SearchState's current one, then
    // updates offsets, overlay bit 2048 and the web-result bits.
    boolean queryChanged = !source.isSameQuery(newQuery);
    if (queryChanged) {
      this.flags.clearAndSet(2064, 0);
    }

    // XOR with true negates, so offsets are dropped on a query change unless the new query keeps
    // them.
    boolean hasSequenceTokenChanged = (queryChanged) && (newQuery.keepsSectionOffsets() ^ true);
    if (hasSequenceTokenChanged)
    {
      this.flags.clearAndSet(4, 0);
      this.sectionOffsets = null;
    }
    int[] sectionOffsets = ((SearchState) this.queryStateProvider.get()).sectionOffsets;
    // Offsets are adopted only into an empty slot, so a newer SearchState array cannot replace
    // them until they are reset.
    boolean sectionOffsetsChanged = (this.sectionOffsets == null) && (sectionOffsets != null);
    if (sectionOffsetsChanged)
    {
      this.sectionOffsets = sectionOffsets;
      changed |= this.flags.clearAndSet(0, 4);
    }

    boolean hasOverlay = ((SearchState) this.queryStateProvider.get()).overlay != null;
    // Bit 2048 follows whether SearchState holds an overlay.
    if (hasOverlay() != hasOverlay)
    {
      this.flags.clearAndSet(0, 16);

      this.flags.setFlag(2048, hasOverlay);
      changed = true;
    }

    boolean showEffectsOverNativeResults = (actionData != null) && (!actionData.isEmpty()) && ((((ActionState) this.actionProvider.get()).hasExtraCards()) || (Effects.isActionEffect(this.webResultEffect)));

    // The spinner case holds while the query wants web results and either no offsets are held or
    // bit 4 is set.
    boolean showSpinner = (!newQuery.skipsWebResults()) && ((this.sectionOffsets == null) || (this.flags.isSet(4)));

    // Web results show once the action is complete with no effect over native results and no
    // spinner, and from then on for the rest of the session.
    boolean showWebResults = (this.corpusShownInSession) || ((((ActionState) this.actionProvider.get()).isComplete()) && (!showEffectsOverNativeResults) && (!showSpinner));

    if (showWebResults) {
      this.corpusShownInSession = true;
    }
    // showWebResults picks between two clearAndSet masks; bit 32 is the one isSuppressed reads.
    changed = showWebResults ? changed |
        this.flags.clearAndSet(32, 0) : changed | this.flags.clearAndSet(64, 32);

    return changed;
  }

  @Override
  protected final void restoreQueryStateFrom(Bundle stateBundle, int flagMask) {
    super.restoreQueryStateFrom(stateBundle, flagMask);
    // Cleared after the superclass restore, so a restored query has to reach web visibility again
    // before web results count as shown.
    this.corpusShownInSession = false;
  }

  public final void clearFocusOwner(Object owner) {
    // A release by any owner other than the current one is ignored.
    if (owner.equals(this.keyboardFocusOwner)) {
      this.keyboardFocusOwner = null;
      if (updateFocusState()) {
        notifyChanged();
      }
    }
  }

  private final boolean updateLoadingReason() {
    // Task-graph queries get 7, or 0 while actionNotReady is set; other queries take
    // computeSpinnerReason.
    if (this.query.isTaskGraphQuery()) {
      this.loadingReason = this.actionNotReady ? 0 : 7;
    } else {
      this.loadingReason = computeSpinnerReason();
    }
    return this.flags.setFlag(262144, this.loadingReason == 0);
  }

  // Returns 0 when nothing keeps the web view hidden, else one of the reasons listed in dump().
  private final int computeSpinnerReason()
  {
    // Checks run in priority order and the first match wins: config flag 751 while
    // KontikiResultState is not waiting gives 2, PumpkinState action data gives 4, a
    // web-view-blocking effect gives 3, an unresolved action effect still awaiting the network
    // gives 5, and lacking any reason to keep the web view gives 6.
    int reason = 0;
    if ((this.configFlags.getBoolean(751)) && (!((KontikiResultState) this.accountStateProvider.get()).isWaitingForResult())) {
      reason = 2;
    } else {
      boolean hasLocalAction = ((PumpkinState) this.actionStateProvider.get()).actionData != null;
      if (hasLocalAction) {
        reason = 4;
      } else if (Effects.blocksWebView(this.webResultEffect)) {
        reason = 3;
      } else {
        ActionState actionState = (ActionState) this.actionProvider.get();
        // Placeholder action data with extra cards on a query that allows an action overlay rules
        // out the network wait below.
        boolean overlayShown = ((((SearchState) this.queryStateProvider.get()).currentQuery.allowsActionOverlay()) && (actionState.actionData != null) && (actionState.actionData.isPlaceholder()) && (actionState.hasExtraCards()));

        boolean waitsForNetworkAction = (!overlayShown) && (this.actionData != null) && (!this.actionData.isResolved()) && (Effects.isActionEffect(this.webResultEffect)) && (((ActionState) this.actionProvider.get()).isForQuery(((SearchState) this.queryStateProvider.get()).currentQuery)) && (!((SearchState) this.queryStateProvider.get()).isNetworkRequestDone());

        if (waitsForNetworkAction) {
          reason = 5;
        }
        else {
          // The web view is kept while an incomplete action has no web results yet and the UI is
          // active, when no action is expected, or when a completed action has no extra cards;
          // otherwise the reason is 6.
          boolean keepsWebView = ((!((ActionState) this.actionProvider.get()).isComplete())
                  && (!((WebViewRenderState) this.webResultsProvider.get()).hasResults()) && (isActive()))
              || (!((SearchState) this.queryStateProvider.get()).currentQuery.expectsAction())
              || ((((ActionState) this.actionProvider.get()).isComplete()) && (!((ActionState) this.actionProvider.get()).hasExtraCards()));
          if (!keepsWebView) {
            reason = 6;
          }
        }
      }
    }
    return reason;
  }

  private final boolean updateWebViewHidden()
  {
    boolean pendingWithoutSuggestion = false;
    // Task-graph queries that don't need the web view get 0 only while a network action is pending
    // and the searchbox has no pending suggestion, and 7 otherwise.
    if ((this.query.isTaskGraphQuery()) && (!ActionData.needsWebView(this.actionData))) {
      Preconditions.checkState(this.query.isTaskGraphQuery());
      if ((this.networkActionPending) && (((SearchboxState) this.suggestionsProvider.get()).getPendingSuggestion(this.query) == null)) {
        pendingWithoutSuggestion = true;
      }
      this.webViewHiddenReason = (pendingWithoutSuggestion ? 0 : 7);
    } else {
      WebViewRenderState webResultsState = (WebViewRenderState) this.webResultsProvider.get();
      // Other queries take the first blocking reason from computeSpinnerReason, then 9, 10 and 8
      // in that order, and 0 only when a search result matches its query and is loading or loaded.
      int spinnerReason = computeSpinnerReason();
      if (spinnerReason != 0) {
        this.webViewHiddenReason = spinnerReason;
      } else if (!webResultsState.readyToShow) {
        this.webViewHiddenReason = 9;
      } else if (webResultsState.state == WebViewState.ERROR) {
        this.webViewHiddenReason = 10;
      } else if (!((webResultsState.searchResult != null)
                && (webResultsState.matchesQuery(webResultsState.searchQuery)) && ((webResultsState.state == WebViewState.LOADING) || (webResultsState
                    .state == WebViewState.LOADED)))) {
        this.webViewHiddenReason = 8;
      } else {
        this.webViewHiddenReason = 0;
      }
    }
    // Bit 1, which isActive reads, tracks whether no hidden reason remains; event 171 is logged
    // when it turns on.
    return setFlagAndLog(this.webViewHiddenReason == 0, 1, 171);
  }

  private final boolean updateFocusState()
  {
    // Focus counts as held if an owner claimed it or SearchState reports keyboard focus.
    boolean hasFocus = (this.keyboardFocusOwner != null) || (((SearchState) this.queryStateProvider.get()).hasKeyboardFocus());

    // clearAndSet(0, 256) runs only when bit 128 flipped, and true is returned only if both calls
    // report a change.
    return this.flags.setFlag(128, hasFocus) && (this.flags.clearAndSet(0, 256));
  }

  public final boolean updateCorpusFlag()
  {
    boolean changed = false;

    if (this.query.isTaskGraphQuery()) {
      // Task-graph queries apply a pending corpus value only when one is present; otherwise bit
      // 16384 stays as it was.
      if (this.pendingCorpusFlag.isPresent()) {
        changed = this.flags.setFlag(16384, this.pendingCorpusFlag.get().booleanValue() && this.configFlags.getBoolean(256));
      }
    }
    else {
      WebViewRenderState webResultsState = (WebViewRenderState) this.webResultsProvider.get();
      Boolean hasCorpusResult = null;
      if (webResultsState.searchResult != null) {
        // A corpus future that is not done reads as false, and the value is used only if it is
        // true or the search result is done; for example, with the future pending and the result
        // not done, hasCorpusResult stays null and the bit is untouched.
        boolean hasCorpus = FutureHelper.valueOrDefault(webResultsState.searchResult.getCorpusFuture(), false).booleanValue();

        if ((hasCorpus) || (webResultsState.searchResult.isDone())) {
          hasCorpusResult = Boolean.valueOf(hasCorpus);
        }
      }

      if (hasCorpusResult != null) {
        boolean shouldShowCorpus = hasCorpusResult.booleanValue();
        // Config flag 256 gates any true value on both branches.
        if ((shouldShowCorpus) && (!this.configFlags.getBoolean(256))) {
          shouldShowCorpus = false;
        }
        changed = this.flags.setFlag(16384, shouldShowCorpus);
      }
    }
    return changed;
  }

  public final boolean isActiveNotReady() {
    return (isActive()) && (!isReady());
  }

  private final boolean updateSpinnerState() {
    // Starts at 3 so that a task-graph query whose ad was clicked keeps reason 3.
    int reason = 3;
    boolean changed = false;

    SearchState queryState = (SearchState) this.queryStateProvider.get();

    if (this.query.isTaskGraphQuery()) {
      if (!queryState.adClicked) {
        reason = this.waitingForQuery ? 6 : 0;
      }
    } else {
      boolean isInline = queryState.currentQuery.isInlineQuery();

      // Only inline, non-replay queries that expect native results can keep a spinner here; a
      // request error or extra cards clear it.
      if ((!isInline) || (queryState.currentQuery.isReplay())) {
        reason = 0;
      } else {
        Query q = queryState.currentQuery;
        if (!q.expectsNativeResults()) {
          reason = 0;
        }
        else if ((queryState.requestStatus.hasError()) || (((ActionState) this.actionProvider.get()).hasExtraCards()))
        {
          reason = 0;
        } else {
          boolean hasNativeResults = queryState.nativeResults != null;
          boolean newCached = (hasNativeResults) && (queryState.nativeResults.isDone()) && (!queryState.nativeResults.hasFailed());

          boolean hasWebResults = ((WebViewRenderState) this.webResultsProvider.get()).isResponseComplete();
          // With config flag 622, web results count as present once the response future is done,
          // instead of when isResponseComplete says so.
          if (this.configFlags.getBoolean(622)) {
            WebViewRenderState webResultsState = (WebViewRenderState) this.webResultsProvider.get();
            hasWebResults = (webResultsState.searchResult != null) && (webResultsState.searchResult.getResponseFuture().isDone());
          }
          // Gives 1 while neither native nor web results exist, 5 while results exist but
          // KontikiResultState is not waiting, and 0 otherwise.
          if (!newCached && !hasWebResults) {
            reason = 1;
          } else if (!((KontikiResultState) this.accountStateProvider.get()).isWaitingForResult()) {
            reason = 5;
          } else {
            reason = 0;
          }
        }

        // Later checks override earlier ones: an unfinished or pending action gives 2, an
        // unfinished network request 4, an ad click 3, and a completed result forces 0 last.
        if (q.expectsAction()) {
          if ((!((ActionState) this.actionProvider.get()).isComplete()) || (((ActionState) this.actionProvider.get()).hasPendingAction())) {
            reason = 2;
          }
        } else if (!queryState.isNetworkRequestDone()) {
          reason = 4;
        }
      }
      if (queryState.adClicked) {
        reason = 3;
      }
      if (queryState.getCompletedResult() != null) {
        reason = 0;
      }
    }

    // Only flips between zero and non-zero count as changes and log event 200 or 201; a move
    // between two non-zero reasons is stored without notice.
    changed = (this.spinnerReason == 0) != (reason == 0);
    this.spinnerReason = reason;
    if (changed) {
      EventLogger.log(EventLogger.createEvent(reason == 0 ? 201 : 200).setRequestId(this.query.getRequestIdString()));
    }
    return changed;
  }

  public final boolean isNativeVisible() {
    return this.flags.isSet(1024);
  }

  public final void updateEffects(Query source, int primaryEffect, int secondaryEffect)
  {
    // Ignored for any query other than the current one; a notification follows only if
    // applyEffectPair reports a change, which it does only while the UI is active.
    if ((source.isSameQuery(this.query)) && (applyEffectPair(primaryEffect, secondaryEffect))) {
      notifyChanged();
    }
  }

  private final boolean applyEffectPair(int primaryEffect, int secondaryEffect) {
    boolean changed = false;

    // The values 1 and 2 act once: they set a flag bit and are stored back as 0. Only 3 for both
    // effects sets bit 2097152, which isDualEffectActive reads. For example, (1, 3) sets bit 512
    // and stores (0, 3), so the dual bit is cleared.
    if ((this.primaryEffect != primaryEffect) || (this.secondaryEffect != secondaryEffect)) {
      this.primaryEffect = primaryEffect;
      this.secondaryEffect = secondaryEffect;

      if (this.primaryEffect == 1) {
        this.flags.clearAndSet(0, 512);
        this.primaryEffect = 0;
      } else if (this.primaryEffect == 2) {
        this.flags.clearAndSet(0, 4096);
        this.primaryEffect = 0;
      }
      if (this.secondaryEffect == 1) {
        this.flags.clearAndSet(0, 64);
        this.secondaryEffect = 0;
      } else if (this.secondaryEffect == 2) {
        this.flags.clearAndSet(0, 8192);
        this.secondaryEffect = 0;
      }

      if ((this.primaryEffect == 3) && (this.secondaryEffect == 3)) {
        this.flags.clearAndSet(0, 2097152);
      } else {
        this.flags.clearAndSet(2097152, 0);
      }
      changed = isActive();
    }
    return changed;
  }

  private final boolean setFlagAndLog(boolean value, int flag, int spinnerGwsEventId)
  {
    boolean changed = false;
    // The event is logged only on an off-to-on flip and is tagged with the current query's request
    // id.
    if (this.flags.setFlag(flag, value)) {
      changed = true;

      if (value) {
        EventLogger.log(EventLogger.createEvent(spinnerGwsEventId).setRequestId(this.query.getRequestIdString()));
      }
    }
    return changed;
  }

  public final void setNetworkActionPending(Query query, boolean pending) {
    if ((((SearchState) this.queryStateProvider.get()).isCurrentQuery(query))) {
      Preconditions.checkState(true);
      // A repeated value does nothing; turning pending on also sets actionNotReady and resets the
      // effects, while turning it off leaves actionNotReady set.
      if (pending != this.networkActionPending) {
        this.networkActionPending = pending;
        if (pending) {
          this.actionNotReady = true;
        }

        boolean changed = this.updateLoadingReason();
        changed |= this.updateWebViewHidden();
        if (pending) {
          changed |= this.applyEffectPair(0, 0);
        }
        if (changed) {
          this.notifyChanged();
        }
      }
    }
  }

  public final void setWaitingForQuery(Query query, boolean waitingForQuery) {
    if ((((SearchState) this.queryStateProvider.get()).isCurrentQuery(query))) {
      Preconditions.checkState(true);
      // Stored for the current query; a notification follows only a zero/non-zero flip of the
      // spinner reason.
      this.waitingForQuery = waitingForQuery;
      if (updateSpinnerState()) {
        notifyChanged();
      }
    }
  }

  public final void setHeaderVisible(boolean headerVisible) {
    // Notifies only if bit 524288 actually changed.
    if (this.flags.setFlag(524288, headerVisible))
      notifyChanged();
  }

  @Override
  public void dump(Dumper dumper)
  {
    dumper.dumpTitle("UiState");
    dumper.forKey("flags").dumpValue(Redactable.nonSensitive(String.valueOf(this.flags)));
    dumper.forKey("effect on web results").dumpValue(Redactable.nonSensitive(Integer.valueOf(this.webResultEffect)));
    Dumper.ValueDumper dumpValue = dumper.forKey("spinner reason");
    String dumpStr;
    // Labels for the codes that updateSpinnerState assigns.
    switch (spinnerReason) {
    case 0:
      dumpStr = "hide";
      break;
    case 1:
      dumpStr = "web results";
      break;
    case 2:
      dumpStr = "action";
      break;
    case 3:
      dumpStr = "ad click";
      break;
    case 4:
      dumpStr = "network request";
      break;
    case 5:
      dumpStr = "native results";
      break;
    case 6:
      dumpStr = "task graph";
      break;
    default:
      dumpStr = "unknown";
    }

    dumpValue.dumpValue(Redactable.nonSensitive(dumpStr));
    Dumper.ValueDumper webViewHiddenDumpValue = dumper.forKey("WebView hidden reason");
    // Labels for the codes from computeSpinnerReason and updateWebViewHidden.
    switch (this.webViewHiddenReason) {
    case 0:
      dumpStr = "show";
      break;
    case 1:
      dumpStr = "action not ready";
      break;
    case 3:
      dumpStr = "effects prevent";
      break;
    case 4:
      dumpStr = "stream parsing";
      break;
    case 5:
      dumpStr = "pending network action";
      break;
    case 6:
      dumpStr = "demand space";
      break;
    case 7:
      dumpStr = "hidden by task graph";
      break;
    case 8:
      dumpStr = "not loading";
      break;
    case 9:
      dumpStr = "not ready";
      break;
    case 10:
      dumpStr = "error";
      break;
    default:
      dumpStr = "unknown";
    }
    webViewHiddenDumpValue.dumpValue(Redactable.nonSensitive(dumpStr));
    // This value is dumped as sensitive, unlike the values above.
    dumper.forKey("mIsCorpusShownInCurrentSession").dumpValue(Redactable.sensitive(Boolean.valueOf(this.corpusShownInSession)));
  }

  @Override
  public String toString() {
    String queryString = String.valueOf(this.query);
    int effects = this.webResultEffect;
    String actionDataString = String.valueOf(this.actionData);
    String flagsString = String.valueOf(this.flags.describe());
    // The capacity hint of 57 covers the 46 fixed characters plus 11 for the widest int,
    // "-2147483648"; the three variable strings add their own lengths.
    return new StringBuilder(String.valueOf(queryString).length() + 57 + String.valueOf(actionDataString).length()
        + String.valueOf(flagsString).length()).append("UiState[query=").append(queryString).append(", effects=").append(effects)
        .append(", actionData=").append(actionDataString).append(", flags=").append(flagsString).append("]").toString();
  }

  // - What the other states ask of the UI.

  /** The search UI is shown (active). */
  public final boolean isForeground() {
    return isActive();
  }

  public final boolean isOverlayShowing() {
    return hasOverlay();
  }

  public final boolean isInVoiceUi() {
    // Voice and text UI split the active time by query.isVoiceSearch.
    return isActive() && this.query.isVoiceSearch();
  }

  public final boolean isInTextUi() {
    return isActive() && !this.query.isVoiceSearch();
  }

  /** The web results are not hidden by a spinner or an action (bit 262144). */
  public final boolean isResultsVisible() {
    return isWebVisible();
  }

  /** The search UI is active and shows its web results. */
  public final boolean isShowingResults() {
    return isActive() && isWebVisible();
  }

  public final boolean isActivityVisible() {
    return isActive();
  }

  // - What the legacy search screen asks of the UI state.

  /** Where the screen is to scroll its results to (px) and with which top inset, when bit 131072 asks it to. */
  public int scrollX;
  public int scrollY;

  /** The results take the compact layout: without the corpus bar, or beside a second effect. */
  public final boolean isCompact() {
    // For example, with the corpus bit set and a single effect, the layout is not compact.
    return isDualEffectActive() || !hasCorpusFlag();
  }

  /** The layout stays as it is while the UI is active but not ready. */
  public final boolean isFrozen() {
    return isActiveNotReady();
  }

  /** The search plate's visual substate: 1 while results are shown, else 0. */
  public final int getPlateStyle() {
    return isShowingResults() ? 1 : 0;
  }
}
