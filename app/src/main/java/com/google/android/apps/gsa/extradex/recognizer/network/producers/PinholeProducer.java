/*
 * Holds the shared state and helpers used by the pinhole tasks and callbacks in this package. This
 * covers the search URL helper, location provider, discourse helper and flags they read, plus the
 * last known location and location quality that LocationUpdateCallback compares and updates. Its
 * request helpers each build an HttpRequestInfo with one header, whose type comes from the header
 * name and which carries either a string or a binary value. addLoggingCallback attaches a
 * PinholeUpdateHandler so that a future's start and completion are logged.
 */
package com.google.android.apps.gsa.extradex.recognizer.network.producers;

import com.google.common.collect.Maps;
import android.location.Location;

import com.google.android.apps.gsa.location.FixProvider;
import com.google.android.apps.gsa.location.metadata.LocationQuality;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.discourse.DiscourseContextHelper;
import com.google.android.apps.gsa.search.core.google.LocationSettings;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.shared.logger.LogEventContext;
import com.google.android.apps.gsa.shared.util.RandomUtil;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.speech.protos.s3.HttpHeader;
import com.google.speech.protos.s3.HttpRequestInfo;

import java.util.Map;

import dagger.Lazy;

public class PinholeProducer {
    final SearchUrlHelper uriBuilder;
    final FixProvider locationProvider;
    final LocationSettings queryContext;
    final GsaConfigFlags flags;
    final TaskRunnerNonUi taskRunner;
    final DiscourseContextHelper discourseContextManager;
    final Lazy errorReporterProvider;
    Map headers;
    /**
     * Read by LocationUpdateCallback, which sends a location-free geo header only while this is
     * null.
     */
    Location lastLocation;
    /**
     * Last quality seen from availability updates; each new one is compared with it so that
     * repeats are suppressed.
     */
    LocationQuality lastLocationState;

    public PinholeProducer(SearchUrlHelper uriBuilder, FixProvider locationProvider, TaskRunnerNonUi taskRunner, LocationSettings queryContext, GsaConfigFlags flags,
            DiscourseContextHelper discourseContextManager, Lazy errorReporterProvider) {
        this.uriBuilder = uriBuilder;
        this.locationProvider = locationProvider;
        this.queryContext = queryContext;
        this.flags = flags;
        this.taskRunner = taskRunner;
        headers = Maps.newHashMap();
        this.discourseContextManager = discourseContextManager;
        this.errorReporterProvider = errorReporterProvider;
    }

    private final HttpRequestInfo createBaseRequest(String headerName) {
        HttpRequestInfo request = new HttpRequestInfo();
        HttpHeader header = new HttpHeader();
        header.setName(headerName);
        // The header type comes from the name through SearchUrlHelper.getDiscourseType, and the
        // value 8 in bitField0_ marks headerType as present.
        int discourseType = SearchUrlHelper.getDiscourseType(headerName);
        header.bitField0_ |= 8;
        header.headerType = discourseType;
        // The single header sits at index 0, which both request helpers then fill with a value.
        request.headers = new HttpHeader[]{header};
        return request;
    }

    protected final HttpRequestInfo createRequestWithBody(String headerName, byte[] body) {
        HttpRequestInfo request = createBaseRequest(headerName);
        request.headers[0].setBinaryValue(body);
        return request;
    }

    protected final HttpRequestInfo createRequestWithHeader(String headerName, String headerValue) {
        HttpRequestInfo request = createBaseRequest(headerName);
        request.headers[0].setValue(headerValue);
        return request;
    }

    static void addLoggingCallback(ListenableFuture future, long requestTime, int eventId, int errorEvent, int errorCausedBy, Lazy errorReporterProvider) {
        // A fresh LogEventContext pairs the request time with a random id; the handler gets the
        // error code 211 and logs eventId as soon as it is constructed.
        Futures.addCallback(future, new PinholeUpdateHandler(eventId, errorEvent, 211, errorCausedBy, new LogEventContext(requestTime, RandomUtil.INSTANCE.random.nextLong()), errorReporterProvider));
    }
}
