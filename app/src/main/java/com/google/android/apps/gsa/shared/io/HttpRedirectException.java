/*
 * An HTTP exception that also carries the redirect target, which HttpResponseData.checkExpected
 * takes from the Location header.
 */
package com.google.android.apps.gsa.shared.io;

public class HttpRedirectException extends HttpException {
    private final String redirectLocation;

    public HttpRedirectException(HttpResponseData response, String redirectLocation) {
        super(response);
        this.redirectLocation = redirectLocation;
    }

    public String getRedirectLocation() {
        return this.redirectLocation;
    }
}
