package com.google.android.apps.gsa.search.core.http;

import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.stream.Chunk;
import com.google.android.apps.gsa.search.core.stream.ChunkStore;
import com.google.android.apps.gsa.shared.exception.GsaBaseIOException;
import com.google.android.apps.gsa.shared.util.common.Logger2;

/**
 * Takes what the stream processing of one response finds besides the page bytes (headers, the
 * content type, chunks of other streams, the end) and hands it to the fetch result. Once cancelled,
 * the stores it listens to no longer reach the fetch result.
 */
public abstract class ExtrasConsumerBase {
    private volatile FetchResult fetchResult;
    protected final SearchUrlHelper searchUrlHelper;
    private volatile boolean cancelled;

    protected ExtrasConsumerBase(FetchResult fetchResult, SearchUrlHelper searchUrlHelper) {
        this.fetchResult = fetchResult;
        this.searchUrlHelper = searchUrlHelper;
    }

    public final FetchResult getFetchResult() {
        return fetchResult;
    }

    public final void setFetchResult(FetchResult fetchResult) {
        this.fetchResult = fetchResult;
    }

    public abstract void onHeaderReceived(String name, String value);

    public abstract void onChunk(String chunk);

    public abstract void onContentType(String contentType);

    public abstract void onFinish();

    public final boolean isCancelled() {
        return cancelled;
    }

    protected final void cancelExtras() {
        cancelled = true;
    }

    /** A listener for one store of the response: it counts the bytes and reports a failure. */
    protected final ChunkStore.Listener createListener(final String name) {
        return new ChunkStore.Listener() {
            @Override
            public void onChunk(Chunk chunk) {
                FetchResult result = fetchResult;
                if (!cancelled && result != null) {
                    result.addBytesReceived(chunk.length);
                }
            }

            @Override
            public void onComplete() {
                Logger2.debug("ExtrasConsumerBase", "%s stream complete", name);
            }

            @Override
            public void onError(GsaBaseIOException error) {
                FetchResult result = fetchResult;
                if (!cancelled && result != null) {
                    result.setError(error);
                }
            }
        };
    }
}
