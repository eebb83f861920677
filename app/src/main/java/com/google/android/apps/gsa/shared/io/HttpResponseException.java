package com.google.android.apps.gsa.shared.io;

import java.io.IOException;

/**
 * An error response that is reported rather than retried: its status and headers, and the URL
 * that answered with it.
 */
public class HttpResponseException extends IOException {
    private final HttpResponseData responseData;
    private final String url;

    public HttpResponseException(HttpResponseData responseData, String url) {
        super("HTTP " + (responseData == null ? "?" : responseData.getResponseCode()) + " from " + url);
        this.responseData = responseData;
        this.url = url;
    }

    public HttpResponseData getResponseData() {
        return responseData;
    }

    public String getUrl() {
        return url;
    }
}
