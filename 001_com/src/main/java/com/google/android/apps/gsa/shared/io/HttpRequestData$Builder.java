package com.google.android.apps.gsa.shared.io;

import android.net.Uri;

import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.common.base.Preconditions;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Mutable and unsynchronized. Defaults: engine, trafficTag, connect and read timeouts -1, priority
 * 3, expect 200 or 204. The method stays null unless a factory or the copy constructor sets it.
 */
public class HttpRequestData$Builder {
    public boolean allowRewrite;
    int connectTimeout;
    public int engine;
    boolean followRedirects;
    List<HttpHeader> headers;
    boolean handleCookies;
    String method;
    public int priority;
    int readTimeout;
    ResponseCodePredicate responseCodePredicate;
    public int timeout;
    int trafficTag;
    URL url;

    /**
     * Package-private, so callers start from an HttpRequestData factory, which sets the method.
     */
    HttpRequestData$Builder() {
        this.url = null;
        this.headers = new ArrayList();
        this.followRedirects = true;
        this.allowRewrite = true;
        this.handleCookies = true;
        this.engine = -1;
        this.trafficTag = -1;
        this.connectTimeout = -1;
        this.readTimeout = -1;
        this.priority = 3;
        this.responseCodePredicate = ResponseCodePredicate.EXPECT_OK_OR_NO_CONTENT;
    }

    /**
     * Copies every field. Headers go into a new list, so later edits leave the source request's
     * list alone.
     */
    public HttpRequestData$Builder(HttpRequestData requestData) {
        this.url = null;
        this.headers = new ArrayList();
        this.followRedirects = true;
        this.allowRewrite = true;
        this.handleCookies = true;
        this.engine = -1;
        this.trafficTag = -1;
        this.connectTimeout = -1;
        this.readTimeout = -1;
        this.priority = 3;
        this.responseCodePredicate = ResponseCodePredicate.EXPECT_OK_OR_NO_CONTENT;
        this.url = requestData.url;
        this.method = requestData.method;
        this.headers = new ArrayList(requestData.headers);
        this.followRedirects = requestData.followRedirects;
        this.allowRewrite = requestData.allowRewrite;
        this.timeout = requestData.timeout;
        this.handleCookies = requestData.handleCookies;
        this.engine = requestData.engine;
        this.trafficTag = requestData.trafficTag;
        this.connectTimeout = requestData.connectTimeout;
        this.readTimeout = requestData.readTimeout;
        this.priority = requestData.priority;
        this.responseCodePredicate = requestData.responseCodePredicate;
    }

    /** Adds each of the headers, as addHeaders does. */
    public final HttpRequestData$Builder headers(Map<String, String> headers) {
        return addHeaders(headers);
    }

    public final HttpRequestData$Builder addHeaders(Map<String, String> headers) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            addHeader(entry.getKey(), entry.getValue());
        }
        return this;
    }

    /**
     * Appends even when the name already exists, so duplicates are sent. For protected headers it
     * only logs a warning once per existing match.
     */
    public HttpRequestData$Builder addHeader(String name, String value) {
        Preconditions.checkNotNull(name);
        Preconditions.checkNotNull(value);
        if (HttpRequestData.PROTECTED_HEADERS.contains(name.toLowerCase(Locale.US))) {
            for (HttpHeader header : this.headers) {
                if (header.name.equalsIgnoreCase(name)) {
                    Logger2.logWarning("HttpRequestData", "Header %s alredy set!", name);
                }
            }
        }
        this.headers.add(new HttpHeader(name, value));
        return this;
    }

    public HttpRequestData$Builder setHeader(String name, String value) {
        Preconditions.checkNotNull(name);
        Preconditions.checkNotNull(value);
        // Walking backwards keeps indices valid while removing. Every case-insensitive match goes,
        // and the new header ends up last.
        for (int i = this.headers.size() - 1; i >= 0; i--) {
            if (this.headers.get(i).name.equalsIgnoreCase(name)) {
                this.headers.remove(i);
            }
        }
        this.headers.add(new HttpHeader(name, value));
        return this;
    }

    public HttpRequestData$Builder url(URL url) {
        this.url = url;
        return this;
    }

    /**
     * A malformed string is reported and then rethrown as the checked MalformedURLException,
     * although the method declares no throws clause.
     */
    public HttpRequestData$Builder url(String url) {
        try {
            this.url = new URL(url);
            return this;
        } catch (MalformedURLException e) {
            ErrorReporter.reportError(17932973);
            throw sneakyThrow(e);
        }
    }

    public HttpRequestData$Builder url(Uri url) throws MalformedURLException {
        return url(url.toString());
    }

    public HttpRequestData$Builder followRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
        return this;
    }

    public HttpRequestData$Builder handleCookies(boolean handleCookies) {
        this.handleCookies = handleCookies;
        return this;
    }

    public HttpRequestData$Builder trafficTag(int trafficTag) {
        this.trafficTag = trafficTag;
        return this;
    }

    public HttpRequestData$Builder responseCodePredicate(ResponseCodePredicate responseCodePredicate) {
        this.responseCodePredicate = responseCodePredicate;
        return this;
    }

    /**
     * All validation happens here, in the HttpRequestData constructor.
     */
    public HttpRequestData build() {
        return new HttpRequestData(this);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
