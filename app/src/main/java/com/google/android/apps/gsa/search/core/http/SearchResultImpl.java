/*
 * Collects the pieces of one search response as they arrive and exposes each piece as a future.
 * Every piece (queries, web page, metadata, suggestions, paging tokens and the rest) is a
 * ResultField, and newField records each one in `fields` during construction. Network callbacks
 * fill these fields through the setters and on* methods, streamed bytes go from rawBytes into
 * byteSource, and progress follows an exponential curve over bytes received once a rate is known.
 * The overall `state` future is settled by cancel, onError or onComplete, and only the first of
 * them takes effect. That call then settles or clears every field, closes the progress and byte
 * replays, notifies observers and logs an event.
 */
package com.google.android.apps.gsa.search.core.http;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.google.android.apps.gsa.search.core.google.suggest.Suggestions;
import com.google.android.apps.gsa.search.core.text.WordAlignment;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.search.shared.api.SearchApiHandle;
import com.google.android.apps.gsa.shared.exception.GenericGsaError;
import com.google.android.apps.gsa.shared.exception.GsaError;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.logger.timing.ElapsedTimeConverter;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.HashUtil;
import com.google.android.apps.gsa.shared.util.Randoms;
import com.google.android.apps.gsa.shared.util.StringUtil;
import com.google.android.apps.gsa.shared.util.VoiceCorrectionSpan;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.concurrent.FutureDescriber;
import com.google.android.apps.gsa.shared.util.concurrent.FutureValues;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.tasks2.ImmediateVoid;
import com.google.android.apps.gsa.sink.Source;
import com.google.android.apps.gsa.sink.multicast.Multicast;
import com.google.android.apps.gsa.sink.replay.Replay;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.e.a.dg;
import com.google.common.util.concurrent.AtomicDouble;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.knowledge.structured.result.proto.StructuredResult;
import com.google.speech.correction.voice.proto.CorrectionRange;
import com.google.speech.correction.voice.proto.CorrectionSpan;
import com.google.speech.correction.voice.proto.VoiceCorrection;
import com.google.srp.clockwork.proto.SearchResultProto;
import com.google.srp.metadata.update.proto.MetadataEoc;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class SearchResultImpl extends FetchResult {
    /**
     * Unique per instance, taken from the static idSource counter, so the first result created in
     * a process gets 1.
     */
    private final long id;
    /**
     * Running total of bytes reported through addBytesReceived; it keeps growing even while no
     * rate is set.
     */
    private final AtomicInteger bytesReceived;
    /**
     * Replays the latest progress fraction to subscribers, starting at 0.0; it is closed when the
     * result ends.
     */
    private final Replay progress;
    /**
     * Holds the last rate given to setRate; a nonzero value is what lets addBytesReceived publish
     * progress.
     */
    private final AtomicInteger rateSet;
    /**
     * Exponent factor used by computeProgress; it stays 0.0 until setRate is called with a nonzero
     * rate.
     */
    private final AtomicDouble decayRate;
    /**
     * Filled with the GsaError only when onError is the call that settles `state`, so getError
     * returns null in every other case.
     */
    private final SettableFuture error;
    /**
     * Overall outcome: set to DONE by onComplete, failed by onError, or cancelled by cancel, and
     * settled only once.
     */
    private final SettableFuture state;
    /**
     * Completed by markFinished, which each terminal method calls before settling `state`.
     */
    private final SettableFuture finishedSignal;
    private final ResultField originalQuery;
    private final ResultField updatedQuery;
    private ResultField webPage;
    private final ResultField srpMetadata;
    private final ResultField eventId;
    private final ResultField actionData;
    private final ResultField suggestions;
    private final ResultField clockworkResult;
    private ResultField structuredResult;
    private final Multicast byteSource;
    private final Replay rawBytes;
    private final ResultField scrollPadding;
    private final ResultField corporaOrder;
    private final ResultField searchTools;
    private final ResultField blobLobberJarId;
    private ResultField psychicJoiningFilter;
    private ResultField suppressResults;
    private ResultField previousPageToken;
    private ResultField nextPageToken;
    private ResultField pageIndex;
    private ResultField refinements;
    /**
     * True when the result was built from a suggestions query alone; setPrefetchedQuery acts only
     * in this case.
     */
    private final boolean suggestionsOnly;
    /**
     * Query.EMPTY when an original query was given; otherwise the suggestions query passed in.
     */
    private final Query suggestionsQuery;
    private final SearchResponse requestMetadata;
    /**
     * May be null; startFetch and cancel check for that before using it.
     */
    private final SearchResultCallback fetchTask;
    /** The query fetched: the original query, or the suggestions query of a suggestions-only result. */
    private final Query query;
    private final FileStore fileStore;
    private static final AtomicLong idSource;
    private static final byte[] EMPTY_BYTES;
    /**
     * Every ResultField made by newField, in creation order; the terminal methods walk it to
     * settle or clear each field.
     */
    private List fields;

    @Override
    public final Source getByteSource() {
        return byteSource;
    }

    /**
     * Requires exactly one of originalQuery and suggestionsQuery, plus a non-null taskRunner and
     * fileStore. With an original query, that query is stored as the first value of the
     * original-query field and the request metadata takes its id. With only a suggestions query,
     * the metadata gets a random id plus the suggestions query's id, and its last flag is true.
     */
    public SearchResultImpl(Query originalQuery, Query suggestionsQuery, long now, SearchResultCallback callback, TaskRunnerUi taskRunner, FileStore fileStore) {
        super(Preconditions.checkNotNull(taskRunner));
        this.id = SearchResultImpl.idSource.incrementAndGet();
        this.bytesReceived = new AtomicInteger();
        this.progress = new Replay(Double.valueOf(0.0));
        this.rateSet = new AtomicInteger();
        this.decayRate = new AtomicDouble();
        this.error = SettableFuture.create();
        this.state = SettableFuture.create();
        this.finishedSignal = SettableFuture.create();
        this.originalQuery = this.newField("original query", false);
        this.updatedQuery = this.newField("updated query", false);
        this.webPage = this.newField("web page", false);
        this.srpMetadata = this.newField("SRP metadata", false);
        this.eventId = this.newField("event ID", true);
        this.actionData = this.newField("action", false);
        this.suggestions = this.newField("suggestions", false);
        this.clockworkResult = this.newField("clockwork", false);
        this.structuredResult = this.newField("structured result", false);
        this.byteSource = new Multicast();
        this.rawBytes = new Replay(SearchResultImpl.EMPTY_BYTES);
        this.scrollPadding = this.newField("scroll padding", false);
        this.corporaOrder = this.newField("corpora order", false);
        this.searchTools = this.newField("search tools", false);
        this.blobLobberJarId = this.newField("blob lobber jar ID", false);
        this.psychicJoiningFilter = this.newField("psychic joining filter", true);
        this.suppressResults = this.newField("suppress results", false);
        this.previousPageToken = this.newField("previous page token", false);
        this.nextPageToken = this.newField("next page token", false);
        this.pageIndex = this.newField("page index", false);
        this.refinements = this.newField("refinements", false);
        boolean hasOriginalQuery;
        if(originalQuery != null) {
            hasOriginalQuery = true;
        }
        else {
            hasOriginalQuery = false;
        }
        // Exactly one of the two queries must be given.
        Preconditions.checkArgument(suggestionsQuery != null ^ hasOriginalQuery);
        this.suggestionsOnly = (originalQuery == null);
        if(originalQuery != null) {
            this.originalQuery.set(originalQuery, false);
            suggestionsQuery = Query.EMPTY;
            this.requestMetadata = new SearchResponse(originalQuery.id, 0L, now, false);
        }
        else {
            suggestionsQuery = Preconditions.checkNotNull(suggestionsQuery);
            this.requestMetadata = new SearchResponse(Randoms.INSTANCE.random.nextLong(), suggestionsQuery.id, now, true);
        }

        this.suggestionsQuery = suggestionsQuery;
        this.fetchTask = callback;
        this.query = originalQuery != null ? originalQuery : suggestionsQuery;
        this.fileStore = Preconditions.checkNotNull(fileStore);
    }

    /**
     * `fields` has no initializer, so the first call creates the list. Each later call appends the
     * new field, which is what makes the field reachable from cancel, onError and onComplete.
     */
    private final ResultField newField(String name, boolean replayable) {
        if(this.fields == null) {
            this.fields = Lists.newArrayList();
        }
        ResultField resultField = new ResultField(this, name, replayable);
        this.fields.add(resultField);
        return resultField;
    }

    @Override
    public final boolean isSuggestionsOnly() {
        return this.suggestionsOnly;
    }

    @Override
    public final boolean isReady() {
        if(!FutureDescriber.isPending(this.state)) {
            ListenableFuture original = this.originalQuery.future;
            if(FutureValues.hasValue(original) && FutureValues.hasValue(this.webPage.future)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final boolean hasPartialResults() {
        if(!FutureDescriber.isPending(this.state)) {
            ListenableFuture original = this.originalQuery.future;
            if(FutureValues.hasValue(original) && this.rawBytes.value.get() != SearchResultImpl.EMPTY_BYTES) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean hasAnyResults() {
        return this.isReady() || this.hasPartialResults();
    }

    @Override
    public final boolean isDone() {
        return this.state.isDone();
    }

    @Override
    public final boolean isCancelled() {
        return this.state.isCancelled();
    }

    @Override
    public final boolean isFailed() {
        return FutureDescriber.isFailed(this.state);
    }

    @Override
    public final ListenableFuture getFuture() {
        return this.state;
    }

    @Override
    public final long getId() {
        return this.id;
    }

    @Override
    public final Replay getProgress() {
        return this.progress;
    }

    @Override
    public final ListenableFuture getOriginalQueryFuture() {
        return this.originalQuery.future;
    }

    @Override
    public final ListenableFuture getUpdatedQueryFuture() {
        return this.updatedQuery.future;
    }

    @Override
    public final ListenableFuture getPsychicJoiningFilterFuture() {
        return this.psychicJoiningFilter.future;
    }

    @Override
    public final ListenableFuture getScrollPaddingFuture() {
        return this.scrollPadding.future;
    }

    @Override
    public final ListenableFuture getCorporaOrderFuture() {
        return this.corporaOrder.future;
    }

    @Override
    public final ListenableFuture getSearchToolsFuture() {
        return this.searchTools.future;
    }

    @Override
    public final ListenableFuture getBlobLobberJarIdFuture() {
        return this.blobLobberJarId.future;
    }

    @Override
    public final ListenableFuture getSuppressResultsFuture() {
        return this.suppressResults.future;
    }

    @Override
    public final ListenableFuture getPreviousPageTokenFuture() {
        return this.previousPageToken.future;
    }

    @Override
    public final ListenableFuture getNextPageTokenFuture() {
        return this.nextPageToken.future;
    }

    @Override
    public final ListenableFuture getPageIndexFuture() {
        return this.pageIndex.future;
    }

    @Override
    public final ListenableFuture getRefinementsFuture() {
        return this.refinements.future;
    }

    @Override
    public final Query getQuery() {
        return this.query;
    }

    @Override
    public final SearchResponse getRequestMetadata() {
        return this.requestMetadata;
    }

    @Override
    public final GsaError getError() {
        return (GsaError)FutureDescriber.getOrDefault(this.error, null);
    }

    @Override
    public final void startFetch() {
        if(this.fetchTask != null) {
            this.fetchTask.onResultReady(this);
            return;
        }
        Logger2.warn("SearchResultImpl", "Tried to call startFetch() on SearchResult for search graph");
    }

    @Override
    public final ListenableFuture getWebPageFuture() {
        return this.webPage.future;
    }

    @Override
    public final ListenableFuture getActionDataFuture() {
        return this.actionData.future;
    }

    @Override
    public final ListenableFuture getSrpMetadataFuture() {
        return this.srpMetadata.future;
    }

    @Override
    public final ListenableFuture getEventIdFuture() {
        return this.eventId.future;
    }

    @Override
    public final ListenableFuture getSuggestionsFuture() {
        return this.suggestions.future;
    }

    @Override
    public final ListenableFuture getClockworkResultFuture() {
        return this.clockworkResult.future;
    }

    @Override
    public final ListenableFuture getStructuredResultFuture() {
        return this.structuredResult.future;
    }

    @Override
    public final void cancel() {
        this.markFinished();
        if(this.state.cancel(false)) {
            Iterator iterator = this.fields.iterator();
            while(iterator.hasNext()) {
                ((ResultField)iterator.next()).future.cancel(false);
            }

            this.progress.close();
            this.rawBytes.close();
            this.notifyChanged();
            if(this.fetchTask != null) {
                this.fetchTask.cancel();
            }
            this.logEvent(253, false);
        }
    }

    @Override
    public final void onError(GsaError error) {
        Exception exception = error.asException();
        this.markFinished();
        if(this.state.setException(exception)) {
            this.error.set(error);
            Iterator iterator = this.fields.iterator();
            while(iterator.hasNext()) {
                ((ResultField)iterator.next()).future.setException(exception);
            }

            this.progress.close();
            this.rawBytes.close();
            this.notifyChanged();

            long requestId = ((Query)FutureValues.getOrDefault(this.originalQuery.future, Query.EMPTY)).id;
            this.logEvent(252, true);
            ErrorReporter.of(error).withRequestId(requestId).report();
        }
    }

    @Override
    public final void onComplete() {
        this.markFinished();
        if(this.state.set(ImmediateVoid.DONE)) {
            Iterator iterator = this.fields.iterator();
            while(iterator.hasNext()) {
                ((ResultField)iterator.next()).clear();
            }

            this.progress.close();
            this.rawBytes.close();
            this.notifyChanged();
            this.logEvent(251, false);
        }
    }

    /**
     * The event carries the request metadata's id and start time, both converted with
     * ElapsedTimeConverter. The fileStore id is added only when hasError is true and the id is not
     * -1. The SRP metadata's event ID is attached when that metadata has arrived; otherwise null
     * is passed.
     */
    private final void logEvent(int eventCode, boolean hasError) {
        String eventId;
        dg eventBuilder = EventLogger.newEvent(eventCode).mz(ElapsedTimeConverter.toElapsed(this.requestMetadata.id)).mA(ElapsedTimeConverter.toElapsed(this.requestMetadata.startTime));
        if(hasError) {
            int errorCode = this.fileStore.getId();
            if(errorCode != -1) {
                eventBuilder.nt(errorCode);
            }
        }
        if(FutureValues.hasValue(this.srpMetadata.future)) {
            eventId = ((SrpMetadata)FutureValues.getValue(this.srpMetadata.future)).eventId;
        }
        else {
            eventId = null;
        }
        EventLogger.logWithEventId(eventBuilder, eventId);
    }

    /**
     * setChanged must come first, because observers are notified only after the changed flag has
     * been set.
     */
    final void notifyChanged() {
        this.setChanged();
        this.notifyObservers();
    }

    @Override
    public final void setWebPage(SearchApiHandle handle) {
        this.webPage.set(handle, true);
    }

    @Override
    public final void setEventId(String newId) {
        if(FutureDescriber.isDone(this.eventId.future)) {
            String event = (String)FutureValues.getOrDefault(this.eventId.future, null);
            if(!TextUtils.equals(event, newId)) {
                if(TextUtils.isEmpty(event)) {
                    Logger2.error("SearchResultImpl", "Received multiple event IDs: Old ID is empty");
                }
                else if(TextUtils.isEmpty(newId)) {
                    Logger2.error("SearchResultImpl", "Received multiple event IDs: New ID is empty");
                }
                else {
                    Logger2.error("SearchResultImpl", "Received multiple event IDs: Both are non-empty");
                }

                ErrorReporter.Reportable report = ErrorReporter.of(new GenericGsaError(29, 917507)).withBugId(23105796);
                ErrorReporter.Reportable toReport;
                if(FutureValues.hasValue(this.originalQuery.future)) {
                    toReport = report.withRequestId(((Query)FutureValues.getValue(this.originalQuery.future)).id);
                }
                else {
                    toReport = report;
                }
                toReport.report();
            }
        }
        else {
            this.eventId.set(newId, true);
        }
    }

    @Override
    public final void onSrpMetadata(SrpMetadata metadata) {
        if(this.srpMetadata.set(metadata, false)) {
            Query query = (Query)FutureValues.getOrDefault(this.originalQuery.future, Query.EMPTY);
            String correctedQuery = metadata.correctedQuery;
            boolean queryChanged;
            if(correctedQuery != null && !correctedQuery.equals(query.queryString)) {
                query = query.withQueryString(correctedQuery);
                queryChanged = true;
            }
            else {
                queryChanged = false;
            }
            // Voice correction spans are added only to a voice query that does not already carry
            // one, and only when the correction has tokens and spans.
            if(query.isVoice() && metadata.correction != null && !query.hasSpan(VoiceCorrectionSpan.class)) {
                VoiceCorrection correction = metadata.correction;
                String queryText = query.getQueryChars().toString();
                SpannableStringBuilder builder;
                if(TextUtils.isEmpty(queryText)) {
                    builder = null;
                }
                else if(correction != null && correction.tokens.length != 0) {
                    if(correction.spans.length == 0) {
                        builder = null;
                    }
                    else {
                        String[] tokens = correction.tokens;
                        String[] queryWords = queryText.split("\\s+");
                        // The correction only applies if its tokens match the query words, ignoring case.
                        boolean matchesOriginal;
                        if(tokens.length == queryWords.length) {
                            matchesOriginal = true;
                            for(int i = 0; i < queryWords.length; i++) {
                                if(!TextUtils.equals(tokens[i].toLowerCase(Locale.US), queryWords[i].toLowerCase(Locale.US))) {
                                    matchesOriginal = false;
                                    break;
                                }
                            }
                        }
                        else {
                            matchesOriginal = false;
                        }

                        if(!matchesOriginal) {
                            builder = null;
                        }
                        else {
                            builder = new SpannableStringBuilder(query.getQueryChars());
                            // wordOffsets[i] is used as the start character of queryWords[i], so a
                            // word ends at its offset plus its length.
                            int[] wordOffsets = WordAlignment.alignWords(queryText, queryWords);
                            int spanCount = correction.spans.length;
                            // A range covers words start through end - 1. For "play some jazz"
                            // with offsets [0, 5, 10], the range start=1, end=3 gives characters 5
                            // to 10+4=14, which covers "some jazz".
                            for(int i = 0; i < spanCount; i++) {
                                CorrectionSpan span = correction.spans[i];
                                CorrectionRange correctionRange = span.range;
                                String[] alternatives = span.alternatives;
                                int lastWord = correctionRange.end - 1;
                                int start = wordOffsets[correctionRange.start];
                                int end = queryWords[lastWord].length() + wordOffsets[lastWord];
                                builder.setSpan(new VoiceCorrectionSpan(alternatives, span.suggestionType, span.score), start, end, 17);
                            }
                        }
                    }
                }
                else {
                    builder = null;
                }

                // The spanned text replaces the query's characters, which counts as a change even
                // when the string itself is unchanged.
                if(builder != null) {
                    query = query.toBuilder().withChars(builder).setFlags(0L, query.isRewritten() ? 524288L : 0L).withSearchLimits(query.sessionTimeout, query.retryCount).build();
                    queryChanged = true;
                }
            }

            // The updated query is set only when something changed, so its future may never get a
            // value before the result ends.
            if(queryChanged) {
                this.updatedQuery.set(query, false);
            }
            // The metadata's event ID goes through setEventId so that it is checked against any ID
            // already recorded.
            this.setEventId(metadata.eventId);
        }
    }

    @Override
    public final void onStructuredResult(StructuredResult result) {
        this.structuredResult.set(result, true);
        Query query = (Query)FutureValues.getOrDefault(this.originalQuery.future, Query.EMPTY);
        EventLogger.log(EventLogger.newEvent(535).mz(query.getRequestIdString()));
    }

    @Override
    public final void appendBytes(byte[] bytes) {
        // The first chunk connects the byte replay to the multicast source.
        if(this.rawBytes.value.get() == SearchResultImpl.EMPTY_BYTES) {
            this.rawBytes.subscribe(this.byteSource);
        }
        this.rawBytes.publish(bytes);
    }

    @Override
    public final void onMetadataEoc(MetadataEoc endOfCall) {
        if(!FutureValues.hasValue(this.srpMetadata.future)) {
            Logger2.warn("SearchResultImpl", "Update metadata (MDP) before setting metadata (EOC)!");
            return;
        }

        SrpMetadata searchMetadata = (SrpMetadata)FutureValues.getValue(this.srpMetadata.future);
        if(endOfCall == null) {
            Logger2.error("SrpMetadata", "updateSearchMetadata: update without a metadata object!");
            return;
        }
        HashUtil.merge(searchMetadata.metadata, endOfCall);
    }

    @Override
    public final void onActionData(ActionData data) {
        if(data.equals(ActionData.EMPTY)) {
            this.actionData.clear();
            return;
        }
        this.actionData.set(data, true);
    }

    @Override
    public final void setSuggestions(Suggestions suggestions) {
        this.suggestions.set(suggestions, true);
    }

    @Override
    public final void setPrefetchedQuery(String query) {
        if(!this.suggestionsOnly) {
            return;
        }

        Query prefetchedQuery = this.suggestionsQuery.toBuilder().withChars(query).withFlag(32L).toggleFlag().setLimit(0L)
                .setFlags(0L, 4194304L).build();
        if(FutureValues.hasValue(this.originalQuery.future)) {
            String queryString = ((Query)FutureValues.getValue(this.originalQuery.future)).queryString;
            String normalized = StringUtil.normalize(query, ' ');
            if(!queryString.equals(normalized)) {
                Logger2.warn("SearchResultImpl", "Prefetched query strings don't match: \"%s\", \"%s\"", 
                        queryString, normalized);
            }
        }

        this.originalQuery.set(prefetchedQuery, true);
    }

    @Override
    public final void setPsychicJoiningFilter(boolean usePsychicJoiningFilter) {
        this.psychicJoiningFilter.set(Boolean.valueOf(usePsychicJoiningFilter), true);
    }

    @Override
    public final void onClockworkResult(SearchResultProto result) {
        this.clockworkResult.set(result, true);
    }

    @Override
    public final void addBytesReceived(int bytes) {
        this.bytesReceived.addAndGet(bytes);
        if(this.rateSet.get() != 0) {
            double workDone = this.computeProgress(this.bytesReceived.get());
            this.progress.publish(Double.valueOf(workDone));
            if(bytes > 0) {
                this.notifyChanged();
            }
        }
    }

    @Override
    public final void setRate(int rate) {
        this.rateSet.set(rate);
        // Chosen so that progress reaches 90% after `rate` bytes.
        double newDecayRate = rate == 0 ? 0.0 : Math.log(0.1) / ((double)rate);
        this.decayRate.set(newDecayRate);
        this.progress.publish(Double.valueOf(this.computeProgress(this.bytesReceived.get())));
    }

    /**
     * Equals 1 - exp(bytes * decay), which rises toward 1 and never reaches it. It reads decayRate
     * at call time, so a later setRate rescales all future readings.
     */
    private final double computeProgress(int bytesReceived) {
        return 1.0 - Math.exp(((double)bytesReceived) * this.decayRate.get());
    }

    @Override
    public final void setScrollPadding() {
        this.scrollPadding.set(Boolean.valueOf(true), true);
    }

    @Override
    public final void setCorporaOrder(int[] corpusIds) {
        this.corporaOrder.set(corpusIds, true);
    }

    @Override
    public final void setSearchTools(String searchTools) {
        this.searchTools.set(searchTools, true);
    }

    @Override
    public final void setSuppressResults(boolean suppressResults) {
        this.suppressResults.set(Boolean.valueOf(suppressResults), true);
    }

    @Override
    public final void setPreviousPageToken(String previousPageToken) {
        this.previousPageToken.set(previousPageToken, true);
    }

    @Override
    public final void setNextPageToken(String nextPageToken) {
        this.nextPageToken.set(nextPageToken, true);
    }

    @Override
    public final void setPageIndex(int pageIndex) {
        this.pageIndex.set(Integer.valueOf(pageIndex), true);
    }

    @Override
    public final void setRefinements(String[] refinements) {
        this.refinements.set(refinements, true);
    }

    @Override
    public final void onWebPageResource(SearchApiHandle resource) {
        Preconditions.checkNotNull(resource);
        if(this.state.isDone()) {
            Logger2.info("SearchResultImpl", "Received BTF page after failed or cancelled");
            return;
        }

        if(FutureValues.hasValue(this.webPage.future)) {
            SearchApiHandle webPage = (SearchApiHandle)FutureValues.getValue(this.webPage.future);
            String uri = resource.request.mUri.toString();
            if(webPage.resources.containsKey(uri)) {
                Logger2.warn("Velvet.WebPage", "Received resource multiple times for %s", uri);
            }

            webPage.resources.put(uri, resource);
        }

        EventLogger.log(EventLogger.newEvent(391).mz(ElapsedTimeConverter.toElapsed(this.requestMetadata.id)));
        this.notifyChanged();
    }

    @Override
    public final void logWebPageDone() {
        EventLogger.log(EventLogger.newEvent(392).mz(ElapsedTimeConverter.toElapsed(this.requestMetadata.id)));
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("SearchResult");
        dumper.dumpField("Suggestions query", this.suggestionsQuery);
        dumper.dumpField("Original query", (Dumpable)FutureValues.getOrDefault(this.originalQuery.future, null));
        dumper.dumpField("Updated query", (Dumpable)FutureValues.getOrDefault(this.updatedQuery.future, null));
        dumper.dumpField("Action data", (Dumpable)FutureValues.getOrDefault(this.actionData.future, null));
        dumper.dumpField("Web page", (Dumpable)FutureValues.getOrDefault(this.webPage.future, null));
        dumper.forKey("State").dumpValue(Redactable.nonSensitive(FutureDescriber.describe(this.state)));
        dumper.dumpField("SRP metadata", (Dumpable)FutureValues.getOrDefault(this.srpMetadata.future, null));
        dumper.forKey("Event ID").dumpValue(Redactable.nonSensitive((CharSequence)FutureValues.getOrDefault(this.eventId.future, null)));
        dumper.dumpField("Request metadata", this.requestMetadata);
        Suggestions suggestions = (Suggestions)FutureValues.getOrDefault(this.suggestions.future, null);
        dumper.forKey("Suggestions").dumpValue(Redactable.nonSensitive(suggestions == null ? "null" : suggestions.text));
        if(FutureValues.hasValue(this.clockworkResult.future)) {
            dumper.forKey("Clockwork result status").dumpValue(Redactable.nonSensitive(Integer
                    .valueOf(((SearchResultProto)FutureValues.getValue(this.clockworkResult.future)).statusCode)));
        }

        dumper.forKey("Structured results returned").dumpValue(Redactable.sensitive(Boolean.valueOf(
                FutureValues.hasValue(this.structuredResult.future))));
        dumper.forKey("Bytes received").dumpValue(Redactable.nonSensitive(Integer.valueOf(this.bytesReceived.get())));
        dumper.dumpField("Fetch task", this.fetchTask);
    }

    @Override
    public String toString() {
        return String.format("SearchResult[mState=%s, mSuggestionsQuery=%s, mOriginalQuery=%s, mUpdatedQuery=%s, mActionData=%s, mSrpMetadata=%s, mEventId=%s]", 
                FutureDescriber.describe(this.state), this.suggestionsQuery, 
                FutureValues.getOrDefault(this.originalQuery.future, null), 
                FutureValues.getOrDefault(this.updatedQuery.future, null), 
                FutureValues.getOrDefault(this.actionData.future, null), 
                FutureValues.getOrDefault(this.srpMetadata.future, null), 
                FutureValues.getOrDefault(this.eventId.future, null));
    }

    @Override
    public String getLabel() {
        return "SearchResultImpl";
    }

    @Override
    public final void markFinished() {
        this.finishedSignal.set(ImmediateVoid.DONE);
    }

    @Override
    public final ListenableFuture getFinishedFuture() {
        return this.finishedSignal;
    }

    static {
        // EMPTY_BYTES is the sentinel that rawBytes starts with; appendBytes and hasPartialResults
        // compare against this exact instance.
        idSource = new AtomicLong();
        EMPTY_BYTES = new byte[0];
    }
}
