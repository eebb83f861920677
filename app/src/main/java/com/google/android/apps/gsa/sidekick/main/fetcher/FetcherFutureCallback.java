package com.google.android.apps.gsa.sidekick.main.fetcher;

import com.google.common.collect.ImmutableMap;
import com.google.android.apps.gsa.shared.io.CompletedHttpResponse;
import com.google.android.apps.gsa.shared.io.HttpResponseData;
import com.google.android.apps.gsa.shared.io.HttpHeader;
import com.google.android.apps.gsa.shared.util.concurrent.NamedFutureCallback;
import com.google.android.apps.gsa.sidekick.shared.remoteapi.FetcherResponse;
import com.google.common.base.Charsets;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Receives the result of the fetch started by FetcherRunnable. Each path hands exactly one
 * FetcherResponse back to it, either built from the reply or an empty one through notifyFailure.
 */
class FetcherFutureCallback extends NamedFutureCallback<CompletedHttpResponse> {
    final FetcherRunnable fetcher;

    FetcherFutureCallback(FetcherRunnable fetcher, String str, int i, int i2) {
        super(str, i, i2);
        this.fetcher = fetcher;
    }

    @Override
    public void onSuccess(CompletedHttpResponse completedResponse) {
        try {
            FetcherResponse response = new FetcherResponse();
            response.rawData = completedResponse.getBody().takeContents().array();
            response.hasRawData = response.rawData != null;
            String contentEncoding = completedResponse.getResponseData().getHeaderValue("Content-Encoding", null);
            // Used when the reply has no Content-Encoding header. When the header is present, its
            // value is passed to Charset.forName as it stands, and this default is kept if it
            // names no known charset.
            Charset responseCharset = Charsets.ISO_8859_1;
            if (contentEncoding != null) {
                try {
                    responseCharset = Charset.forName(contentEncoding);
                } catch (IllegalArgumentException e) {
                    responseCharset = Charsets.ISO_8859_1;
                }
            }
            response.charset = responseCharset;
            response.statusCode = completedResponse.getResponseData().getResponseCode();
            HttpResponseData responseData = completedResponse.getResponseData();
            List<HttpHeader> headers = responseData.headers;
            ImmutableMap.Builder headersBuilder = new ImmutableMap.Builder();
            // All values of a header are stored under its name, so a name that appears more than
            // once in headers is looked up and stored only once.
            Set<String> seenNames = new HashSet<String>();
            for (HttpHeader header : headers) if (seenNames.add(header.name)) headersBuilder.put(header.name, responseData.getHeaderValues(header.name));
            response.headers = headersBuilder.build();
            // This is an empty string unless the reply is a redirect.
            response.source = FetcherRunnable.getRedirectLocation(completedResponse);
            this.fetcher.deliver(response);
        } catch (IOException e) {
            this.fetcher.notifyFailure();
        }
    }

    @Override
    public void onFailure(Throwable th) {
        this.fetcher.notifyFailure();
    }
}
