/*
 * Callable that builds the HttpRequestInfo for a search query. It asks the builder's URL helper
 * for the search UriRequest, then copies its path, headers, query parameters and one
 * flag-controlled option into the proto.
 */
package com.google.android.apps.gsa.extradex.recognizer.network.producers;

import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.shared.api.UriRequest;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;
import com.google.speech.protos.s3.HttpRequestInfo;

class RequestProtoBuilderTask extends NamedCallable {
    final RequestProtoBuilder builder;
    final Query query;
    final String extraParam;

    RequestProtoBuilderTask(RequestProtoBuilder builder, String name, int priority, int category, Query query, String extraParam) {
        super(name, priority, category);
        this.builder = builder;
        this.query = query;
        this.extraParam = extraParam;
    }

    @Override
    public Object call() {
        // True when either flag 111 or flag 112 is off, and false only when both are on.
        boolean anyFlagDisabled = !builder.flags.getBoolean(111) || !builder.flags.getBoolean(112);
        UriRequest build = builder.uriBuilder.buildSearchUrl(query, extraParam, anyFlagDisabled, 3);
        HttpRequestInfo requestInfo = new HttpRequestInfo();
        String path = build.mUri.getPath();
        // A URI without a path fails the whole task with NullPointerException, so no request is
        // built with an empty path.
        if (path == null) {
            throw new NullPointerException();
        }
        requestInfo.path = path;
        requestInfo.bitField0_ |= 1;
        requestInfo.headers = builder.buildHeaders(build);
        requestInfo.parameters = builder.buildParams(SearchUrlHelper.parseAllParams(build.mUri));
        requestInfo.optionEnabled = builder.flags.getBoolean(595);
        // The value 4 in bitField0_ records that optionEnabled was set, as the value 1 did for
        // path.
        requestInfo.bitField0_ |= 4;
        return requestInfo;
    }
}
