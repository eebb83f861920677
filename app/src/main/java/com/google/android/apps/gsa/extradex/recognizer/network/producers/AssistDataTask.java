/*
 * Builds one request carrying the current assist data and passes it to the callback. It reads the
 * assist data through the producer's discourse helper, using the current search stats. The data is
 * wrapped in a DiscourseContext and may be compressed, depending on the producer's flags. The
 * producer's URL builder turns the context into a header and body, and the producer wraps them in
 * a single-header HttpRequestInfo.
 */
package com.google.android.apps.gsa.extradex.recognizer.network.producers;

import android.util.Pair;

import com.google.android.apps.gsa.assist.AssistDataUtils;
import com.google.android.apps.gsa.assist.proto.AssistData;
import com.google.android.apps.gsa.search.core.discourse.DiscourseContextHelper;
import com.google.android.apps.gsa.search.shared.stats.SearchStats;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.discourse.proto.context.DiscourseContext;

/**
 * Sends the current assist data as a discourse context body.
 */
class AssistDataTask extends NamedRunnable {
    final PinholeProducer producer;
    final ResultCallback callback;

    AssistDataTask(PinholeProducer producer, String name, int size, int priority, ResultCallback callback) {
        super(name, size, priority);
        this.producer = producer;
        this.callback = callback;
    }

    @Override
    public void run() {
        DiscourseContextHelper discourseContextHelper = this.producer.discourseContextManager;
        // The same 3 is passed to isAssistLayerEnabled below, so the check that decides
        // compression matches the lookup.
        AssistData assistData = discourseContextHelper.getAssistData((SearchStats) discourseContextHelper.searchStateProvider.get(), 3);
        DiscourseContext context;
        // Without assist data nothing is sent.
        if (assistData != null) {
            context = new DiscourseContext();
            context.assistData = assistData;
        } else {
            context = null;
        }
        if (context != null) {
            // Compression is applied only when the assist layer is enabled for 3. Otherwise the
            // data is sent as it is.
            if (AssistDataUtils.isAssistLayerEnabled(this.producer.flags, 3)) {
                context.assistData = AssistDataUtils.compressData(context.assistData);
            }
            // Per the casts below, first is the header name and second is the encoded body, which
            // is set as the header's binary value.
            Pair createDiscourseHeader = this.producer.uriBuilder.createDiscourseHeader(context);
            this.callback.onResult(this.producer.createRequestWithBody((String) createDiscourseHeader.first, (byte[]) createDiscourseHeader.second));
        }
    }
}
