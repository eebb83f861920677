package com.google.android.apps.gsa.search.core.http;

import com.google.android.apps.gsa.search.core.google.header.PelletHeader;
import com.google.android.apps.gsa.search.core.google.suggest.Suggestions;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.search.shared.api.SearchApiHandle;
import com.google.android.apps.gsa.search.shared.api.SearchResultPage;
import com.google.android.apps.gsa.shared.exception.GsaBaseIOException;
import com.google.android.apps.gsa.shared.exception.GsaError;
import com.google.android.apps.gsa.shared.util.HashUtil;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.sink.Source;
import com.google.android.apps.gsa.sink.replay.Replay;
import com.google.client.state.proto.nano.model.ClientState;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.knowledge.structured.result.proto.StructuredResult;
import com.google.srp.clockwork.proto.SearchResultProto;
import com.google.srp.metadata.update.proto.MetadataEoc;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The result of one search fetch as it streams in: the page bytes, and a future for each part
 * that the response carries (queries, action data, metadata, suggestions, paging), which the
 * response parser fills through the setters and on* calls. Observers are told of its progress on
 * the UI thread.
 */
public abstract class FetchResult extends ObservableUiTask implements Dumpable {
    protected FetchResult(TaskRunnerUi taskRunnerUi) {
        super(taskRunnerUi);
    }

    /** A fetched result has loaded once its suppress-results bit is known. */
    @Override
    public ListenableFuture getLoadedFuture() {
        return getSuppressResultsFuture();
    }

    public abstract Source getByteSource();

    public abstract boolean isSuggestionsOnly();

    public abstract boolean isReady();

    public abstract boolean hasPartialResults();

    public abstract boolean hasAnyResults();

    public abstract boolean isDone();

    public abstract boolean isCancelled();

    public abstract boolean isFailed();

    public abstract ListenableFuture getFuture();

    public abstract long getId();

    public abstract Replay getProgress();

    public abstract ListenableFuture getOriginalQueryFuture();

    public abstract ListenableFuture getUpdatedQueryFuture();

    /** The query that the fetch runs for, once known: the original query. */
    public ListenableFuture getQueryFuture() {
        return getOriginalQueryFuture();
    }

    public abstract ListenableFuture getPsychicJoiningFilterFuture();

    public abstract ListenableFuture getScrollPaddingFuture();

    public abstract ListenableFuture getCorporaOrderFuture();

    public abstract ListenableFuture getSearchToolsFuture();

    public abstract ListenableFuture getBlobLobberJarIdFuture();

    public abstract ListenableFuture getSuppressResultsFuture();

    public abstract ListenableFuture getPreviousPageTokenFuture();

    public abstract ListenableFuture getNextPageTokenFuture();

    public abstract ListenableFuture getPageIndexFuture();

    public abstract ListenableFuture getRefinementsFuture();

    public abstract SearchResponse getRequestMetadata();

    /** The query that the result is fetched for. */
    public abstract com.google.android.apps.gsa.shared.search.Query getQuery();

    public abstract GsaError getError();

    public abstract void startFetch();

    public abstract ListenableFuture getWebPageFuture();

    public abstract ListenableFuture getActionDataFuture();

    public abstract ListenableFuture getSrpMetadataFuture();

    public abstract ListenableFuture getEventIdFuture();

    public abstract ListenableFuture getSuggestionsFuture();

    public abstract ListenableFuture getClockworkResultFuture();

    public abstract ListenableFuture getStructuredResultFuture();

    public abstract void cancel();

    public abstract void onError(GsaError error);

    public abstract void onComplete();

    public abstract void setWebPage(SearchApiHandle handle);

    public abstract void setEventId(String newId);

    public abstract void onSrpMetadata(SrpMetadata metadata);

    public abstract void onStructuredResult(StructuredResult result);

    public abstract void appendBytes(byte[] bytes);

    public abstract void onMetadataEoc(MetadataEoc endOfCall);

    public abstract void onActionData(ActionData data);

    public abstract void setSuggestions(Suggestions suggestions);

    public abstract void setPrefetchedQuery(String query);

    public abstract void setPsychicJoiningFilter(boolean usePsychicJoiningFilter);

    public abstract void onClockworkResult(SearchResultProto result);

    public abstract void addBytesReceived(int bytes);

    public abstract void setRate(int rate);

    public abstract void setScrollPadding();

    public abstract void setCorporaOrder(int[] corpusIds);

    public abstract void setSearchTools(String searchTools);

    public abstract void setSuppressResults(boolean suppressResults);

    public abstract void setPreviousPageToken(String previousPageToken);

    public abstract void setNextPageToken(String nextPageToken);

    public abstract void setPageIndex(int pageIndex);

    public abstract void setRefinements(String[] refinements);

    public abstract void onWebPageResource(SearchApiHandle resource);

    public abstract void logWebPageDone();

    public abstract String getLabel();

    public abstract void markFinished();

    public abstract ListenableFuture getFinishedFuture();

    /** The response headers of the fetch, each with the tag of the stream it came on. */
    private final List<PelletHeader> headers = new CopyOnWriteArrayList<>();

    /** Ends the fetch with an IO error of the request or of its response. */
    public void setError(GsaBaseIOException error) {
        onError(error);
    }

    public void addHeader(PelletHeader header) {
        headers.add(header);
    }

    public List<PelletHeader> getHeaders() {
        return new ArrayList<>(headers);
    }

    /** A chunk of a streamed part of the response, added to the result's bytes. */
    public void addChunk(String chunk) {
        appendBytes(chunk.getBytes(StandardCharsets.UTF_8));
    }

    /** The results page, published once its request, content type and bytes are known. */
    public void setSearchResultPage(SearchResultPage page) {
        setWebPage(page);
    }

    /** The response has been received in full. */
    public void markResponseComplete() {
        onComplete();
    }

    public boolean hasResult() {
        return hasAnyResults();
    }

    public ListenableFuture getResultFuture() {
        return getFuture();
    }

    // --- A cards response stream (ResponseHandler) fills the result through these. ---

    /** The client state of the query, each update merged into what came before. */
    private final ClientState clientState = new ClientState();
    private final List<ClientStateUpdate> clientStateUpdates = new CopyOnWriteArrayList<>();
    private volatile String location;
    private volatile String timezone;
    private volatile String country;
    private volatile int[] experimentIds = new int[0];

    /** Merges a response's client state into the query's. */
    public void updateClientState(ClientState update) {
        synchronized (this.clientState) {
            HashUtil.merge(this.clientState, update);
        }
    }

    public void addClientStateUpdate(ClientStateUpdate update) {
        this.clientStateUpdates.add(update);
    }

    public void addActionData(ActionData data) {
        onActionData(data);
    }

    /** Where, in what timezone and country the server took the request to come from. */
    public void setLocation(String location) {
        this.location = location;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setExperimentIds(int[] experimentIds) {
        this.experimentIds = experimentIds;
    }

    /** The response's id names the event that the result is logged under. */
    public void setResponseId(int responseId) {
        setEventId(Integer.toString(responseId));
    }

    public void addResponseBytes(byte[] bytes) {
        appendBytes(bytes);
    }

    public void addResponseSize(int bytes) {
        addBytesReceived(bytes);
    }

    public void addError(GsaError error) {
        onError(error);
    }

    /** The stream has ended: the result completes, unless an error ended it first. */
    public void flush() {
        onComplete();
    }

    public void close() {
        markFinished();
    }
}
