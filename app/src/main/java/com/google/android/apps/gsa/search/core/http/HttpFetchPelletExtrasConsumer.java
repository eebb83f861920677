/*
 * Receives the headers, chunks and content type produced while a search response streams, and
 * forwards them to the current FetchResult. It builds that result's SearchResultPage once, after
 * three conditions are met in any order: headers seen (markHeadersSet), a parsed content type
 * (onContentType), and a completed query future. Each of these paths calls maybeSendRequest, which
 * creates the page the first time all three hold. Shared flags are guarded by mLock, and the
 * primary store of the combined chunk source becomes the page's content.
 */
package com.google.android.apps.gsa.search.core.http;

import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.google.header.PelletHeader;
import com.google.android.apps.gsa.search.core.stream.ChunkStore;
import com.google.android.apps.gsa.search.core.stream.CombinedChunkSource;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.search.shared.api.SearchResultPage;
import com.google.android.apps.gsa.search.shared.api.UriRequest;
import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.io.ContentType;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.concurrent.FutureHelper;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.common.base.Preconditions;

public class HttpFetchPelletExtrasConsumer extends ExtrasConsumerBase implements Dumpable {
    private final Query query;
    private final String tag;
    /**
     * Set by CompletionCallback once the fetch result completes; onFinish only logs a warning when
     * it is still false.
     */
    boolean complete;
    private ChunkWriter listener;
    private UriRequest uriRequest;
    private final ChunkStore primaryStore = new ChunkStore(createListener("primary"));
    private final ChunkStore secondaryStore = new ChunkStore(createListener("secondary"));
    /**
     * HttpFetchTask passes combinedSource to the stream processor, but only primaryStore is handed
     * to the SearchResultPage.
     */
    public final CombinedChunkSource combinedSource = new CombinedChunkSource(this.primaryStore, this.secondaryStore);
    final Object mLock = new Object();
    private ContentType srpContentType;
    private boolean headersSet;
    private boolean webpageCreated;

    public HttpFetchPelletExtrasConsumer(FetchResult fetchResult, SearchUrlHelper searchUrlHelper, String tag, Query query) {
        super(fetchResult, searchUrlHelper);
        this.tag = tag;
        this.query = query;
    }

    public final void maybeSendRequest() {
        // Returns early while the query future is pending; every onChunk calls this method again,
        // so a later chunk retries.
        if (!FutureHelper.isDone(getFetchResult().getQueryFuture())) {
            return;
        }
        Query query = (Query) FutureHelper.getDone(getFetchResult().getQueryFuture());
        ChunkStore store;
        UriRequest request;
        synchronized (this.mLock) {
            // The page is created only once, after both headers and content type are known.
            if (!this.headersSet || this.srpContentType == null || this.webpageCreated) {
                return;
            }
            request = this.uriRequest;
            store = this.primaryStore;
            // The flag is set inside the lock so two concurrent callers cannot both create a page;
            // the page itself is built outside the lock.
            this.webpageCreated = true;
        }
        // replaceQuery puts the resolved query string into the stored request before the page is
        // created.
        getFetchResult().setSearchResultPage(new SearchResultPage(SearchUrlHelper.replaceQuery(request, query.queryString), this.srpContentType, store));
    }

    public final void onCancel() {
        ChunkWriter chunkWriter;
        synchronized (this.mLock) {
            chunkWriter = this.listener;
        }
        // Aborts the writer only when one is set, then cancels the extras.
        if (chunkWriter != null) {
            chunkWriter.abort();
        }
        cancelExtras();
    }

    @Override
    public final void onHeaderReceived(String name, String value) {
        getFetchResult().addHeader(new PelletHeader(name, value, this.tag));
    }

    @Override
    public final void onChunk(String chunk) {
        getFetchResult().addChunk(chunk);
        maybeSendRequest();
    }

    @Override
    public final void onContentType(String contentType) {
        ContentType parsed = ContentType.parse(Preconditions.checkNotNull(contentType));
        // An unparseable type is logged and stored as null, so the page stays blocked until a
        // later call supplies a parseable type.
        if (parsed == null) {
            Logger2.warn("HFPelletExtrasConsumer", "Failed to parse content type '%s'", contentType);
        }
        ContentType current;
        synchronized (this.mLock) {
            current = this.srpContentType;
            if (current == null) {
                this.srpContentType = parsed;
            }
        }
        // Only the first non-null type triggers page creation; any later type must equal it, or
        // checkArgument throws.
        if (current == null) {
            maybeSendRequest();
            return;
        }
        Preconditions.checkArgument(current.equals(parsed));
    }

    @Override
    public final void onFinish() {
        boolean isComplete;
        boolean created;
        synchronized (this.mLock) {
            isComplete = this.complete;
            created = this.webpageCreated;
        }
        if (!isComplete) {
            Logger2.warn("HFPelletExtrasConsumer", "Chunk processing should not be complete before the fetch task is.");
        }
        // The fetch counts as finished if a page was created, a result exists, the result future
        // is done, or action data other than ActionData.NONE is present (NONE is the fallback);
        // otherwise an error is set.
        if (created || getFetchResult().hasResult() || FutureHelper.isDone(getFetchResult().getResultFuture()) || FutureHelper.getOrDefault(getFetchResult().getActionDataFuture(), ActionData.NONE) != ActionData.NONE) {
            getFetchResult().markFinished();
        } else {
            getFetchResult().setError(new GsaIOException(196636));
        }
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("HttpFetchPelletExtrasConsumer");
        // Read under mLock so the dumped flags form one consistent snapshot.
        synchronized (this.mLock) {
            dumper.dumpChild("query", this.query);
            dumper.forKey("headers set").dumpValue(Redactable.of(Boolean.valueOf(this.headersSet)));
            dumper.forKey("webpage created").dumpValue(Redactable.of(Boolean.valueOf(this.webpageCreated)));
            dumper.forKey("complete").dumpValue(Redactable.of(Boolean.valueOf(this.complete)));
            dumper.forKey("SRP content type").dumpValue(Redactable.nonSensitive(String.valueOf(this.srpContentType)));
        }
    }

    public final void markHeadersSet() {
        synchronized (this.mLock) {
            this.headersSet = true;
        }
    }

    public final void setUriRequest(UriRequest uriRequest) {
        synchronized (this.mLock) {
            this.uriRequest = uriRequest;
        }
    }
}
