/*
 * Describes one immutable HTTP request built through Builder: a factory method fixes the method
 * and default headers, setters adjust fields, and build passes the builder to the constructor,
 * which validates and copies it. The constructor rejects any of these: a missing URL, a method
 * other than GET, POST or PUT, an unset traffic tag, a negative overall timeout, or connect and
 * read timeouts that are neither -1 nor positive. It also derives cacheable from the Cache-Control
 * headers. A Builder can be seeded from an existing request to make a changed copy, and dump
 * prints the request with the URL query and fragment marked sensitive.
 */
package com.google.android.apps.gsa.shared.io;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.android.apps.gsa.network.traffic.Component;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.ValueDumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.common.base.Preconditions;

import java.net.URL;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import android.net.Uri;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpRequestData implements ValueDumpable {
    /**
     * Stored lower-cased so that addHeader can test a name in any spelling with one lookup.
     */
    public static final Set<String> PROTECTED_HEADERS = ImmutableSet.of("Authorization".toLowerCase(Locale.US), "Cookie".toLowerCase(Locale.US), "From".toLowerCase(Locale.US), "If-Modified-Since".toLowerCase(Locale.US), "If-Range".toLowerCase(Locale.US), "If-Unmodified-Since".toLowerCase(Locale.US), "Max-Forwards".toLowerCase(Locale.US), "Proxy-Authorization".toLowerCase(Locale.US), "Referer".toLowerCase(Locale.US), "User-Agent".toLowerCase(Locale.US));
    /**
     * Checked by the constructor, and by each factory method before it sets the method.
     */
    public static final Set<String> SUPPORTED_METHODS = ImmutableSet.of("GET", "POST", "PUT");
    public final boolean allowRewrite;
    public final boolean cacheable;
    /**
     * Either -1 or a positive value, as validateTimeout enforces; -1 is the builder default, as
     * for readTimeout.
     */
    public final int connectTimeout;
    public final int engine;
    public final boolean followRedirects;
    /**
     * Headers in the order they were added, with names kept as given; a name can occur more than
     * once.
     */
    public final ImmutableList headers;
    public final boolean handleCookies;
    public final String method;
    public final int priority;
    public final int readTimeout;
    public final ResponseCodePredicate responseCodePredicate;
    /**
     * Zero or more; the builder leaves it at 0 unless it is set.
     */
    public final int timeout;
    /**
     * Must not be -1, the builder default, so every request needs trafficTag to be called.
     */
    public final int trafficTag;
    public final URL url;

    HttpRequestData(Builder builder) {
        boolean foundCacheControl = false;
        this.url = Preconditions.checkNotNull(builder.url);
        Preconditions.checkArgument(SUPPORTED_METHODS.contains(builder.method));
        this.method = Preconditions.checkNotNull(builder.method);
        // The copy leaves the request unaffected by later changes to the builder's list.
        this.headers = ImmutableList.copyOf(builder.headers);
        this.engine = builder.engine;
        boolean foundNoCache = false;
        Iterator it = this.headers.iterator();
        while (it.hasNext()) {
            HttpHeader header = (HttpHeader) it.next();
            // Names match case-insensitively and values are searched lower-cased, so "No-Cache,
            // NO-STORE" counts as both directives.
            if (header.name.equalsIgnoreCase("Cache-Control")) {
                if (header.value.toLowerCase(Locale.US).contains("no-cache")) {
                    foundNoCache = true;
                }
                if (header.value.toLowerCase(Locale.US).contains("no-store")) {
                    foundCacheControl = true;
                }
            }
        }
        // Only a request carrying both no-cache and no-store is treated as non-cacheable.
        this.cacheable = !foundNoCache || !foundCacheControl;
        this.handleCookies = builder.handleCookies;
        this.followRedirects = builder.followRedirects;
        this.allowRewrite = builder.allowRewrite;
        Preconditions.checkArgument(builder.trafficTag != -1);
        this.trafficTag = builder.trafficTag;
        // The overall timeout may be 0, but validateTimeout rejects 0 for the connect and read
        // timeouts.
        Preconditions.checkArgument(builder.timeout >= 0);
        this.timeout = builder.timeout;
        this.connectTimeout = validateTimeout(builder.connectTimeout);
        this.readTimeout = validateTimeout(builder.readTimeout);
        this.priority = builder.priority;
        this.responseCodePredicate = Preconditions.checkNotNull(builder.responseCodePredicate);
    }

    @Override
    public final void dump(Dumper.ValueDumper dumper) {
        String str;
        dumper.appendFormatted("%s request ", Redactable.nonSensitive(this.method));
        Redactable[] redactableArr = new Redactable[8];
        redactableArr[0] = Redactable.nonSensitive(this.url.getProtocol());
        redactableArr[1] = Redactable.nonSensitive(this.url.getHost());
        // The port is shown only when the URL names one; getPort returns -1 otherwise.
        if (this.url.getPort() != -1) {
            str = ":" + this.url.getPort();
        } else {
            str = "";
        }
        redactableArr[2] = Redactable.nonSensitive(str);
        redactableArr[3] = Redactable.nonSensitive(this.url.getPath());
        redactableArr[4] = Redactable.nonSensitive(this.url.getQuery() != null ? "?" : "");
        redactableArr[5] = Redactable.sensitive(this.url.getQuery() != null ? this.url.getQuery() : "");
        redactableArr[6] = Redactable.nonSensitive(this.url.getRef() != null ? "#" : "");
        redactableArr[7] = Redactable.sensitive(this.url.getRef() != null ? this.url.getRef() : "");
        dumper.appendFormatted("to %s://%s%s%s%s%s%s%s ", redactableArr);
        // "cache" shows the derived cacheable flag followed by the overall timeout; "timeout"
        // shows the connect and read timeouts.
        dumper.appendFormatted("[tag: %s, engine: %d, cache: %b(%d), %s, %s, timeout: %d+%d] ", Redactable.nonSensitive(Component.getTagName(this.trafficTag)), Redactable.nonSensitive(Integer.valueOf(this.engine)), Redactable.ofBoolean(Boolean.valueOf(this.cacheable)), Redactable.nonSensitive(Integer.valueOf(this.timeout)), Redactable.nonSensitive(this.followRedirects ? "follow" : "no-follow"), Redactable.nonSensitive(this.allowRewrite ? "rewrite" : "no-rewrite"), Redactable.nonSensitive(Integer.valueOf(this.connectTimeout)), Redactable.nonSensitive(Integer.valueOf(this.readTimeout)));
        HttpHeader.dump(dumper, this.headers);
    }

    /**
     * Sets both no-cache and no-store, so the built request is not cacheable unless the header is
     * replaced.
     */
    public static Builder newNonCacheableGetBuilder() {
        Builder builder = new Builder();
        Preconditions.checkArgument(SUPPORTED_METHODS.contains("GET"));
        builder.method = "GET";
        return builder.setHeader("Cache-Control", "no-cache, no-store").handleCookies(true);
    }

    /**
     * Adds no Cache-Control header, so the request stays cacheable unless a header carrying both
     * directives is added.
     */
    public static Builder newCacheableGetBuilder() {
        Builder builder = new Builder();
        Preconditions.checkArgument(SUPPORTED_METHODS.contains("GET"));
        builder.method = "GET";
        return builder.handleCookies(true);
    }

    /**
     * POST, like PUT below, also turns off redirect following and is made non-cacheable.
     */
    public static Builder newPostBuilder() {
        Builder builder = new Builder();
        Preconditions.checkArgument(SUPPORTED_METHODS.contains("POST"));
        builder.method = "POST";
        return builder.followRedirects(false).setHeader("Cache-Control", "no-cache, no-store").handleCookies(true);
    }

    public static Builder newPutBuilder() {
        Builder builder = new Builder();
        Preconditions.checkArgument(SUPPORTED_METHODS.contains("PUT"));
        builder.method = "PUT";
        return builder.followRedirects(false).setHeader("Cache-Control", "no-cache, no-store").handleCookies(true);
    }

    /**
     * Returns -1 or any positive value unchanged; 0 or any other negative value throws
     * IllegalArgumentException that names the value.
     */
    public static int validateTimeout(int timeout) {
        Preconditions.checkArgument(timeout > 0 || timeout == -1, "Invalid timeout value: %s.", timeout);
        return timeout;
    }

    /**
     * Mutable request fields; since the no-arg constructor is package-private, outside code starts
     * from a factory method or from an existing request.
     */
    public static class Builder {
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
         * method stays null here, and build fails unless a factory or other code in this package
         * sets it.
         */
        Builder() {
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
         * Repeats the defaults, then overwrites every field from the request; the header list is
         * copied so edits here leave the request's headers alone.
         */
        public Builder(HttpRequestData requestData) {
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
        public final Builder headers(Map<String, String> headers) {
            return addHeaders(headers);
        }

        public final Builder addHeaders(Map<String, String> headers) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                addHeader(entry.getKey(), entry.getValue());
            }
            return this;
        }

        public Builder addHeader(String name, String value) {
            Preconditions.checkNotNull(name);
            Preconditions.checkNotNull(value);
            // A protected header already present only logs a warning; the new value is still
            // appended, so the header can appear twice.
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

        public Builder setHeader(String name, String value) {
            Preconditions.checkNotNull(name);
            Preconditions.checkNotNull(value);
            // Walks backward so that removing an entry does not shift entries still to be checked;
            // every case-insensitive match is dropped before the new header goes at the end.
            for (int i = this.headers.size() - 1; i >= 0; i--) {
                if (this.headers.get(i).name.equalsIgnoreCase(name)) {
                    this.headers.remove(i);
                }
            }
            this.headers.add(new HttpHeader(name, value));
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public Builder url(String url) {
            // A malformed string is reported and then rethrown unchecked as the same
            // MalformedURLException, so callers need not declare it.
            try {
                this.url = new URL(url);
                return this;
            } catch (MalformedURLException e) {
                ErrorReporter.reportError(17932973);
                throw sneakyThrow(e);
            }
        }

        public Builder url(Uri url) throws MalformedURLException {
            return url(url.toString());
        }

        public Builder followRedirects(boolean followRedirects) {
            this.followRedirects = followRedirects;
            return this;
        }

        public Builder handleCookies(boolean handleCookies) {
            this.handleCookies = handleCookies;
            return this;
        }

        public Builder trafficTag(int trafficTag) {
            this.trafficTag = trafficTag;
            return this;
        }

        public Builder responseCodePredicate(ResponseCodePredicate responseCodePredicate) {
            this.responseCodePredicate = responseCodePredicate;
            return this;
        }

        public HttpRequestData build() {
            // All validation happens in the constructor, so a bad builder fails here and not in
            // the setters.
            return new HttpRequestData(this);
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The return type lets callers write "throw sneakyThrow(e)"; the cast is erased, so
            // the checked exception passes through unwrapped.
            throw (T) thrown;
        }
    }
}
