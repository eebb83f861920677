/*
 * Runs one HTTP search fetch for a non-empty Query and follows redirects itself. onResultReady
 * builds the request, starts it through HttpFetcher and registers a CompletionCallback. When
 * headers arrive, that callback calls createProcessTask, which starts a StreamProcessor that feeds
 * the extras consumer; on failure it calls handleError. handleError turns a 503 or a redirect past
 * the limit into an error on the FetchResult, and otherwise sends the request to the redirect
 * target and moves the callback onto the new result. The failed, complete, headersSet, result and
 * uriRequest fields are shared with CompletionCallback and guarded by mLock.
 */
package com.google.android.apps.gsa.search.core.http;

import com.google.common.collect.Maps;
import com.google.android.libraries.velour.dynloader.FileUtil;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.apps.gsa.search.core.SearchCore;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchDomainProperties;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.google.response.ResponseChunkReader;
import com.google.android.apps.gsa.search.core.stream.StreamProcessor;
import com.google.android.apps.gsa.search.shared.api.UriRequest;
import com.google.android.apps.gsa.shared.exception.GsaBaseIOException;
import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.io.HttpException;
import com.google.android.apps.gsa.shared.io.HttpRedirectException;
import com.google.android.apps.gsa.shared.io.HttpRequestData;
import com.google.android.apps.gsa.shared.io.HttpResponseData;
import com.google.android.apps.gsa.shared.io.HttpResponseException;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.common.base.Preconditions;

import java.io.Closeable;
import java.net.MalformedURLException;
import java.util.Map;

public class HttpFetchTask implements SearchResultCallback, Dumpable {
    private final Query query;
    private final boolean usePost;
    private final GsaConfigFlags configFlags;
    private final HttpFetcher fetcher;
    private final SearchUrlHelper requestFactory;
    /**
     * Saves and supplies cookies; requests turn off the fetcher's own cookie handling, so cookies
     * pass only through this object.
     */
    final SearchCore cookieStore;
    private final CardOptions context;
    /**
     * Counts the redirects followed so far; handleError compares it with integer config flag 468
     * before following another.
     */
    private int redirectCount;
    boolean headersSet;
    final HttpFetchPelletExtrasConsumer extrasConsumer;
    HttpFetchResult result;
    UriRequest uriRequest;
    private Closeable processTask;
    boolean complete;
    /**
     * One callback instance is reused across redirects, so it can be removed from the old result
     * and added to the new one.
     */
    private final CompletionCallback resultListener = new CompletionCallback(this);
    final Object mLock = new Object();
    boolean failed;

    HttpFetchTask(Query query, boolean usePost, GsaConfigFlags gsaConfigFlags, HttpFetcher httpFetcher, SearchUrlHelper searchUrlHelper, SearchCore searchCore, CardOptions cardOptions, HttpFetchPelletExtrasConsumer httpFetchPelletExtrasConsumer) {
        // Empty queries are rejected at construction.
        Preconditions.checkArgument(!query.isEmptyQuery());
        this.query = query;
        this.usePost = usePost;
        this.configFlags = gsaConfigFlags;
        this.fetcher = httpFetcher;
        this.requestFactory = searchUrlHelper;
        this.cookieStore = searchCore;
        this.context = cardOptions;
        this.extrasConsumer = httpFetchPelletExtrasConsumer;
    }

    public HttpFetchTask(Query query, String tag, boolean usePost, GsaConfigFlags gsaConfigFlags, HttpFetcher httpFetcher, TaskRunnerNonUi taskRunner, SearchUrlHelper searchUrlHelper, EventLogger logger, SearchCore searchCore) {
        // The consumer starts with no FetchResult; onResultReady supplies one before any request
        // is sent.
        this(query, usePost, gsaConfigFlags, httpFetcher, searchUrlHelper, searchCore, new CardOptions(taskRunner, gsaConfigFlags, logger), new HttpFetchPelletExtrasConsumer(null, searchUrlHelper, tag, query));
    }

    @Override
    public final void cancel() {
        boolean cancelled = false;
        synchronized (this.mLock) {
            // Only the first cancel made before completion or failure closes the result and
            // process task and notifies the consumer; setting failed also makes CompletionCallback
            // ignore later notifications.
            if (!this.complete && !this.failed) {
                cancelled = true;
                this.failed = true;
                FileUtil.closeQuietly(this.result);
                FileUtil.closeQuietly(this.processTask);
            }
        }
        // The consumer is notified after mLock is released.
        if (cancelled) {
            this.extrasConsumer.onCancel();
        }
    }

    protected final boolean isFailed() {
        boolean isFailed;
        synchronized (this.mLock) {
            isFailed = this.failed;
        }
        return isFailed;
    }

    final void createProcessTask(HttpResponseData httpResponseData) {
        synchronized (this.mLock) {
            // A second call returns here, so a repeated header notification cannot open another
            // reader on the same body stream.
            if (this.processTask != null) {
                Logger2.error("Velvet.HttpFetchTask", "#createProcessTask called more than once");
                return;
            }
            // When string flag 138 is non-empty the reader gets 3 instead of 2 as its third
            // argument.
            boolean flagSet = !TextUtils.isEmpty(this.configFlags.getString(138));
            ResponseChunkReader reader = new ResponseChunkReader(httpResponseData, this.result.bodyStream.get(), flagSet ? 3 : 2, this.configFlags);
            CardOptions cardOptions = this.context;
            // The returned Closeable is kept so that cancel can stop processing.
            this.processTask = StreamProcessor.start(reader, this.extrasConsumer.combinedSource, cardOptions.taskRunner, cardOptions.configFlags, cardOptions.logger, this.extrasConsumer);
        }
    }

    @Override
    public final void onResultReady(FetchResult fetchResult) {
        // The consumer needs the FetchResult before the fetch starts, because the callbacks write
        // into it.
        this.extrasConsumer.setFetchResult(fetchResult);
        HttpFetchResult httpFetchResult = null;
        UriRequest uriRequest = null;
        try {
            if (!isFailed()) {
                Query query = this.query;
                // usePost selects the image search request; otherwise a normal search request is
                // built with false as its second argument.
                uriRequest = this.usePost ? this.requestFactory.buildImageSearchRequest(query) : this.requestFactory.buildSearchRequest(query, false);
                // The body is sent only when the request is a POST.
                httpFetchResult = startProcessing(buildRequestData(uriRequest), uriRequest.isPost() ? uriRequest.postBody : null);
            }
        } catch (GsaBaseIOException e) {
            fetchResult.setError(e);
        } finally {
            // This runs after success, an exception or an earlier cancel. With no result, failed
            // is set, so a later cancel does nothing. For example, if cancel ran first, isFailed
            // is true, no fetch is made, and null result and request are stored.
            synchronized (this.mLock) {
                this.result = httpFetchResult;
                this.uriRequest = uriRequest;
                if (httpFetchResult == null) {
                    this.failed = true;
                }
            }
            this.extrasConsumer.setUriRequest(uriRequest);
            // The callback is registered only after the fields are stored, so CompletionCallback
            // always finds result and uriRequest set.
            if (httpFetchResult != null) {
                httpFetchResult.addCallback(this.resultListener);
            }
        }
    }

    private final HttpRequestData buildRequestData(UriRequest uriRequest) throws GsaIOException {
        try {
            // Redirects and cookies are handled by this class, so the fetcher is told not to
            // follow or store them; GET requests are built as non-cacheable.
            return (uriRequest.isPost() ? HttpRequestData.newPostBuilder() : HttpRequestData.newNonCacheableGetBuilder()).url(uriRequest.mUri).headers(uriRequest.getHeaders()).followRedirects(false).handleCookies(false).trafficTag(11).build();
        } catch (MalformedURLException e) {
            // A malformed URL is wrapped in a GsaIOException with its own error code.
            throw new GsaIOException(e, 262145);
        }
    }

    private final HttpFetchResult startProcessing(HttpRequestData httpRequestData, byte[] body) {
        return this.fetcher.fetchWithBody(httpRequestData, body);
    }

    final void handleError(GsaBaseIOException gsaBaseIOException) {
        int redirects;
        HttpFetchResult httpFetchResult = null;
        synchronized (this.mLock) {
            redirects = this.redirectCount;
        }
        // A 503 becomes an error that carries the response data and the request URL, with no
        // retry.
        if ((gsaBaseIOException instanceof HttpException) && ((HttpException) gsaBaseIOException).getErrorCode() == 503) {
            String url;
            synchronized (this.mLock) {
                url = this.uriRequest.mUri.toString();
            }
            this.extrasConsumer.getFetchResult().setError(new GsaIOException(new HttpResponseException(((HttpException) gsaBaseIOException).getResponseData(), url), 262170));
            return;
        }
        if (gsaBaseIOException instanceof HttpRedirectException) {
            // For example, with the flag at 5, redirects are followed while the count is 0 to 4;
            // the sixth redirect meets count 5 and is refused.
            if (redirects >= this.configFlags.getInteger(468)) {
                Logger2.warn("Velvet.HttpFetchTask", "Too many redirects");
                this.extrasConsumer.getFetchResult().setError(new GsaIOException(gsaBaseIOException, 262171));
                return;
            }
            HttpRedirectException httpRedirectException = (HttpRedirectException) gsaBaseIOException;
            Uri redirectUri = Uri.parse(httpRedirectException.getRedirectLocation());
            UriRequest previousRequest;
            synchronized (this.mLock) {
                previousRequest = this.uriRequest;
            }
            // Cookies from the redirect response are saved against the old URL before the new
            // request's cookie header is read.
            this.cookieStore.saveCookies(previousRequest.mUri.toString(), httpRedirectException.getResponseData());
            if (redirectUri.isRelative()) {
                // A relative location takes the scheme and authority of the previous request.
                redirectUri = redirectUri.buildUpon().scheme(previousRequest.mUri.getScheme()).authority(previousRequest.mUri.getAuthority()).build();
            }
            // Headers are only carried over when the redirect stays on the same host.
            Map headers = Maps.newHashMap();
            if (redirectUri.getHost().equals(previousRequest.mUri.getHost())) {
                headers.putAll(previousRequest.getHeaders());
            }
            // The Cookie header is always rebuilt from the store for the new URL and is removed
            // when the store has none.
            String cookie = this.cookieStore.getCookies(redirectUri.toString()).cookieHeader;
            if (cookie == null) {
                headers.remove("Cookie");
            } else {
                headers.put("Cookie", cookie);
            }
            UriRequest redirectRequest = new UriRequest(redirectUri, headers);
            try {
                HttpRequestData requestData = buildRequestData(redirectRequest);
                // Search URIs go through startProcessing with no body; any other target uses the
                // fetcher's plain fetch.
                if (this.requestFactory.isSearchUri(redirectUri.toString())) {
                    httpFetchResult = startProcessing(requestData, null);
                } else {
                    httpFetchResult = this.fetcher.fetch(requestData);
                }
                HttpFetchResult previousResult;
                synchronized (this.mLock) {
                    // The count rises even when the fetcher returns no result.
                    this.redirectCount++;
                    previousResult = this.result;
                }
                if (httpFetchResult != null) {
                    Callback callback = this.resultListener;
                    // The callback is detached under the old result's lock, so the old result no
                    // longer holds it.
                    synchronized (previousResult.mLock) {
                        previousResult.callbacks.remove(Preconditions.checkNotNull(callback));
                    }
                    synchronized (this.mLock) {
                        this.result = httpFetchResult;
                        this.uriRequest = redirectRequest;
                        // Resetting failed and complete reopens the task; CompletionCallback had
                        // set them from the old result before calling handleError.
                        this.failed = false;
                        this.complete = false;
                    }
                    this.extrasConsumer.setUriRequest(redirectRequest);
                    httpFetchResult.addCallback(this.resultListener);
                }
            } catch (GsaIOException e) {
                this.extrasConsumer.getFetchResult().setError(new GsaIOException(e, 262172));
                return;
            }
        }
        // Non-redirect errors, and redirects that produced no new result, are reported unchanged.
        if (httpFetchResult == null) {
            SearchDomainProperties searchDomainProperties = this.requestFactory.domainProperties;
            this.extrasConsumer.getFetchResult().setError(gsaBaseIOException);
        }
    }

    @Override
    public String toString() {
        String state = String.valueOf(describeState());
        return new StringBuilder(String.valueOf(state).length() + 15).append("HttpFetchTask{").append(state).append("}").toString();
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("HttpFetchTask");
        synchronized (this.mLock) {
            dumper.forKey("state").dumpValue(Redactable.nonSensitive(describeState()));
            dumper.dumpChild("query", this.query);
            dumper.forKey("headers set").dumpValue(Redactable.of(Boolean.valueOf(this.headersSet)));
            dumper.forKey("complete").dumpValue(Redactable.of(Boolean.valueOf(this.complete)));
            dumper.forKey("failed").dumpValue(Redactable.of(Boolean.valueOf(this.failed)));
            dumper.dumpChild("response", this.result);
        }
        dumper.dumpChild("extras consumer", this.extrasConsumer);
    }

    /**
     * Reports "not started" until onResultReady stores a result.
     */
    private final String describeState() {
        String state;
        synchronized (this.mLock) {
            if (this.result == null) {
                state = "not started";
            } else {
                state = this.result.isComplete() ? "complete" : "not complete";
            }
        }
        return state;
    }
}
