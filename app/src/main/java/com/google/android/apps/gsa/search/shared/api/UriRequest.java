/*
 * Holds one outgoing request as fields fixed at construction: the URI, a read-only copy of the
 * string headers, and a POST body either taken as given or built by encoding body parameters.
 * isPost and toString follow from whether that body exists, so a request with neither a body nor
 * parameters is a GET.
 */
package com.google.android.apps.gsa.search.shared.api;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to send: its URI, its headers (string ones, and binary ones for protocols that
 * carry them), and for a POST the body. Body parameters are sent form-encoded when no body is
 * given.
 */
public class UriRequest {
    public final Uri mUri;
    public final Map<String, String> mHeaders;
    public final Map<String, byte[]> mBinaryHeaders;
    /** The body of a POST; null for a GET. */
    public final byte[] postBody;

    public UriRequest(Uri uri) {
        this(uri, null, null, null);
    }

    public UriRequest(Uri uri, Map headers) {
        this(uri, headers, null, null);
    }

    public UriRequest(Uri uri, Map headers, Map bodyParams, byte[] body) {
        this.mUri = uri;
        // The headers are copied into a LinkedHashMap, which keeps the caller's order, and then
        // wrapped read-only, so later changes to the caller's map do not reach the request.
        this.mHeaders = headers == null ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<String, String>(headers));
        this.mBinaryHeaders = Collections.emptyMap();
        // An explicit body wins over body parameters. An empty parameter map counts as none, while
        // an empty but non-null body array still makes a POST.
        if (body != null) {
            this.postBody = body;
        } else if (bodyParams != null && !bodyParams.isEmpty()) {
            this.postBody = encodeForm(bodyParams);
        } else {
            this.postBody = null;
        }
    }

    private static byte[] encodeForm(Map<?, ?> params) {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // Keys and values go through String.valueOf, so null becomes the text null. For
                // example, {q: "a b", n: 1} encodes as q=a+b&n=1.
                form.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this branch cannot be reached in practice.
            throw new AssertionError(e);
        }
        return form.toString().getBytes(StandardCharsets.UTF_8);
    }

    public Map<String, String> getHeaders() {
        return this.mHeaders;
    }

    public boolean isPost() {
        return this.postBody != null;
    }

    @Override
    public String toString() {
        return "UriRequest[" + this.mUri + (isPost() ? ", POST" : "") + "]";
    }
}
