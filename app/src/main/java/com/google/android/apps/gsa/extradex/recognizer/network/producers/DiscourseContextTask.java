/*
 * Runnable that builds a discourse context on its first run and sends it to the callback as a
 * binary-header request from PinholeProducer. Run is synchronized and keeps its state across
 * calls. The context is built only once. App data from contextFuture is merged into it until
 * addAppDataContext first reports success, after which that step is skipped. A request is sent
 * only when the context was just built or app data was just added, and only if the context is not
 * empty.
 */
package com.google.android.apps.gsa.extradex.recognizer.network.producers;

import android.util.Pair;

import com.google.android.apps.gsa.shared.util.HashUtil;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.discourse.proto.context.DiscourseContext;

class DiscourseContextTask extends NamedRunnable {
    final PinholeProducer producer;
    private final String conversationId;
    private final ListenableFuture contextFuture;
    private final ResultCallback callback;
    private DiscourseContext context = null;
    private boolean contextSent = false;

    public DiscourseContextTask(PinholeProducer producer, String conversationId, ListenableFuture contextFuture, ResultCallback callback) {
        super("discourseContext", 2, 0);
        this.producer = producer;
        this.conversationId = conversationId;
        this.contextFuture = contextFuture;
        this.callback = callback;
    }

    @Override
    public synchronized void run() {
        boolean sendContext = false;
        // A cancelled future suppresses all work, including building the context.
        if (!this.contextFuture.isCancelled()) {
            if (this.context == null) {
                this.context = this.producer.discourseContextManager.buildDiscourseContext();
                sendContext = true;
            }
            if (!this.contextSent && this.producer.discourseContextManager.addAppDataContext(this.context, this.conversationId, this.contextFuture)) {
                sendContext = true;
                this.contextSent = true;
            }
            if (sendContext) {
                if (!HashUtil.isEmpty(this.context)) {
                    Pair createDiscourseHeader = this.producer.uriBuilder.createDiscourseHeader(this.context);
                    this.callback.onResult(this.producer.createRequestWithBody((String) createDiscourseHeader.first, (byte[]) createDiscourseHeader.second));
                }
            }
        }
    }
}
