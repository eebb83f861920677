/*
 * Follows the result future of SearchState's current result source and unwraps a finished
 * ResultsRequest into resultData. It combines that with a native result stored through setResult
 * to drive bits in stateFlags. onStateChanged is the driver: on a query change it swaps in the new
 * future, registers a UI callback that refreshes resultData on completion, then reruns the update
 * helpers. getKey reports a worker once workerRequired latches.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.Futures;
import dagger.Lazy;
import com.google.android.apps.gsa.search.api.NativeHybridUiResult;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.BitFlags;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.concurrent.FutureDescriber;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiFutureCallback;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.common.base.Optional;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protos.search.kontiki.results.ResultsRequest;

public class KontikiResultState extends State {

  /**
   * A finished future holding Optional.absent(); isWaitingForResult treats a resultFuture
   * identical to it as having no future.
   */
  public static final ListenableFuture immediateFuture = Futures.immediateFuture(Optional.absent());

  public final BitFlags stateFlags;
  public final Lazy searchStateProvider;

  private final Lazy configStateProvider;
  private final Lazy connectionStateProvider;
  private final TaskRunnerUi taskRunner;

  private GsaConfigFlags configFlags;
  public ListenableFuture resultFuture;
  private ListenableFuture resultStatusFuture;
  public ResultsRequest resultData;
  private boolean workerRequired;

  public long attachedClientId;
  public boolean attachedToInactiveClient;
  public boolean queryValid;
  public Query initializedQuery;
  public NativeHybridUiResult nativeResult;
  public SearchError searchError;
  public Query query = Query.EMPTY;

  public KontikiResultState(Lazy contextProvider, Lazy searchStateProvider,
                            Lazy configStateProvider, Lazy connectionStateProvider,
                            GsaConfigFlags flags, TaskRunnerUi taskRunner) {
    super(contextProvider, 16384L);
    this.searchStateProvider = searchStateProvider;
    this.configStateProvider = configStateProvider;
    this.connectionStateProvider = connectionStateProvider;
    this.configFlags = flags;
    this.taskRunner = Preconditions.checkNotNull(taskRunner);
    stateFlags = new BitFlags(KontikiResultState.class, 0L);
    attachedClientId = 0L;
  }

  @Override
  public final String getKey() {
    return this.workerRequired ? "kontiki" : null;
  }

  @Override
  public final void onStateChanged(StateEvent stateEvent) {
    boolean changed = false;
    if (stateEvent.hasAnyFlag(32L)) {
      // The non-short-circuit | makes both helpers run even when the first reports a change.
      changed = updateAttachment() | updateWorkerRequired();
    }

    if (stateEvent.hasAnyFlag(1L)) {
      Query query = this.query;
      this.query = ((SearchState) searchStateProvider.get()).currentQuery;
      if (!this.query.isSameQuery(query)) {
        this.queryValid = false;
      }
      if (!this.query.isPassive()) {
        boolean load;
        SearchState searchState = (SearchState) searchStateProvider.get();
        if (searchState.resultSource != null) {
          load = true;
        } else {
          load = false;
        }
        ListenableFuture listenableFuture = load ? searchState.resultSource.getResultFuture() : null;
        // Futures are compared by reference. When resultSource becomes null, a held future is
        // dropped, and this also counts as a change.
        if (listenableFuture != this.resultFuture) {
          this.resultFuture = listenableFuture;
          this.resultStatusFuture = searchState.getStatusFuture();
          if (listenableFuture != null) {
            this.taskRunner.addUiCallback(listenableFuture, new NamedUiFutureCallback("Kontiki result") {
              @Override
              public void onSuccess(Object value) {
                // Only the future still held is honoured: if future A is replaced by B and A
                // finishes later, the identity check drops A's value. Failures are ignored.
                if (((Optional) value).isPresent() && listenableFuture == KontikiResultState.this.resultFuture && updateResultData()) {
                  updateQueryReady();
                  notifyChanged();
                }
              }
              @Override
              public void onFailure(Throwable e) {}
            });
          }
          load = true;
        } else {
          load = false;
        }
        // After a future swap the helpers run in this order so that resultData, read by
        // updateWorkerRequired and updateQueryReady, is refreshed before them. changed is set
        // whatever each helper returns.
        if (load) {
          updateAttachment();
          updateResultData();
          updateWorkerRequired();
          updateResultPending();
          updateQueryReady();
          changed = true;
        }
      }
      // Runs for passive queries too, and catches resultData set by the block above.
      changed |= updateWorkerRequired();
    }

    if (stateEvent.hasAnyFlag(4L)) {
      changed |= updateAttachment();
    }

    if (changed) {
      notifyChanged();
    }
  }

  /**
   * Latches true and is never reset here; returns true only on the transition. A non-null
   * resultData forces the latch even when isWorkerRequired would say no.
   */
  public final boolean updateWorkerRequired() {
    if (this.workerRequired || (this.resultData == null && !isWorkerRequired())) {
      return false;
    }
    this.workerRequired = true;
    return true;
  }

  /**
   * Needs a non-empty string array under config flag 676. It also needs either an active client
   * config or an eligible query that is a trigger query or allowed by SearchState.
   */
  public final boolean isWorkerRequired() {
    boolean hasContentProviders;
    boolean required = true;
    String[] stringArray = this.configFlags.getStringArray(676);
    if (stringArray == null || stringArray.length <= 0) {
      hasContentProviders = false;
    } else {
      hasContentProviders = true;
    }
    boolean isKontikiEnabled = ((ServiceState) this.configStateProvider.get()).clientConfig.isActive();
    boolean isEligibleToSendKontikiEvents;
    if (((ServiceState) this.configStateProvider.get()).isQueryEligible(this.query)) {
      if (this.query.isTriggerQuery() || ((SearchState) this.searchStateProvider.get()).allowsKontiki()) {
        isEligibleToSendKontikiEvents = true;
      } else {
        isEligibleToSendKontikiEvents = false;
      }
    } else {
      isEligibleToSendKontikiEvents = false;
    }

    if (hasContentProviders && (isKontikiEnabled || isEligibleToSendKontikiEvents)) {
      return true;
    }
    required = false;
    return required;
  }

  public final boolean updateAttachment() {
    boolean changed;
    boolean inactive;
    // computeAttachedClient runs first because it may set attachedToInactiveClient, which the next
    // check reads.
    if (computeAttachedClient() != this.attachedClientId) {
      changed = true;
    } else {
      changed = false;
    }
    if (this.attachedToInactiveClient && ((ServiceState) this.configStateProvider.get()).clientConfig.isActive()) {
      inactive = true;
    } else {
      inactive = false;
    }

    if (changed || inactive) {

      if (this.attachedClientId != 0 && changed) {
        this.attachedToInactiveClient = true;
      }
      // The two branches pass 8 to stateFlags.update in opposite argument positions; the method
      // returns whatever update reports.
      return this.stateFlags.update(0L, 8L);
    }
    return this.stateFlags.update(8L, 0L);
  }

  /**
   * Returns 0 when no result belongs to the current query or UiState reports the web as not
   * visible. With an inactive client config and an existing attachment, it keeps the old id and
   * sets attachedToInactiveClient.
   */
  public final long computeAttachedClient() {
    long attachedClient = ((ServiceState) this.configStateProvider.get()).currentClientId;
    if (getResult() == null || !((UiState) this.connectionStateProvider.get()).isWebVisible()) {
      attachedClient = 0L;
    } else if (!((ServiceState) this.configStateProvider.get()).clientConfig.isActive() && this.attachedClientId != 0) {
      this.attachedToInactiveClient = true;
      attachedClient = this.attachedClientId;
    }
    return attachedClient;
  }

  final boolean updateResultData() {
    ResultsRequest resultData2;
    if (this.resultFuture != null) {
      // getIfDone yields the default Optional.absent() until the future is done, so resultData
      // stays null until then; the change test below is by reference.
      resultData2 = (ResultsRequest) FutureDescriber.getIfDone(this.resultFuture, Optional.absent()).orNull();
    } else {
      resultData2 = null;
    }
    if (this.resultData == resultData2) {
      return false;
    }
    this.resultData = resultData2;
    return true;
  }

  private final boolean hasInitializedResults() {
    return this.nativeResult != null;
  }

  public final boolean updateResultPending() {
    // Gives false when there is no native result, when its query is still current, or when a
    // client is attached. Otherwise it passes 4 as update's second argument.
    if (!hasInitializedResults() || ((SearchState) this.searchStateProvider.get()).isCurrentQuery(this.initializedQuery) || this.attachedClientId != 0) {
      return false;
    }
    return this.stateFlags.update(0L, 4L);
  }

  public final boolean updateQueryReady() {
    Query query = ((SearchState) this.searchStateProvider.get()).currentQuery;

    // Requires resultData, a non-passive or validated query, no native result yet, and bit 2 of
    // stateFlags unset.
    if (this.resultData != null && (!query.isPassive() || this.queryValid) && !hasInitializedResults() && !this.stateFlags.isSet(2L)) {
      return this.stateFlags.update(0L, 1L);
    }
    return false;
  }

  public final boolean isWaitingForResult() {
    Query query = ((SearchState) this.searchStateProvider.get()).currentQuery;
    // For a null or non-passive query with a future other than immediateFuture, it returns false
    // only while isPending holds or the status future is null or not done, and no error or current
    // result exists. Without such a future it defers to SearchState.
    if (query == null || !query.isPassive()) {
      if (this.resultFuture != null && this.resultFuture != immediateFuture) {
        return !((FutureDescriber.isPending(this.resultFuture)
                || this.resultStatusFuture == null || !this.resultStatusFuture.isDone())
                && this.searchError == null
                && getResult() == null);
      }
      return ((SearchState) this.searchStateProvider.get()).hasPendingResult();
    } else if (this.queryValid) {
      // A valid passive query gives true when resultData is missing or a result exists.
      return this.resultData == null || getResult() != null;
    } else {
      return false;
    }
  }

  /**
   * notifyChanged fires on every call, even if no flag moved. updateAttachment runs after the
   * fields change because getResult depends on initializedQuery.
   */
  public final void setResult(Query initializedQuery, NativeHybridUiResult nativeResult, SearchError searchError) {
    this.initializedQuery = initializedQuery;
    this.nativeResult = nativeResult;
    this.searchError = searchError;
    this.stateFlags.update(2L, 0L);
    updateResultPending();
    updateAttachment();
    notifyChanged();
  }

  public final NativeHybridUiResult getResult() {
    // A stored result from an older query reads as null, so callers see results only for the query
    // they were set for.
    if (this.initializedQuery == null || !((SearchState) this.searchStateProvider.get()).isCurrentQuery(this.initializedQuery)) {
      return null;
    }
    return this.nativeResult;
  }

  @Override
  public void dump(Dumper dumper) {
    dumper.dumpTitle("KontikiResultState");
    dumper.forKey("flags").dumpValue(Redactable.nonSensitive(this.stateFlags.toDebugString()));
    dumper.forKey("Attached Client").dumpValue(Redactable.nonSensitive(Long.valueOf(this.attachedClientId)));
    dumper.forKey("Attached to inactive Client").dumpValue(Redactable.sensitive(Boolean.valueOf(this.attachedToInactiveClient)));
    dumper.forKey("Has result future").dumpValue(Redactable.sensitive(Boolean.valueOf(this.resultFuture != null)));
    dumper.forKey("Has result data").dumpValue(Redactable.sensitive(Boolean.valueOf(this.resultData != null)));
    dumper.dumpKeyValue("Initialized query", this.initializedQuery);
    dumper.forKey("Has initialized results").dumpValue(Redactable.sensitive(Boolean.valueOf(hasInitializedResults())));
    dumper.dumpKeyValue("Error", this.searchError);
    dumper.forKey("Is worker required").dumpValue(Redactable.sensitive(Boolean.valueOf(this.workerRequired)));
  }
}
