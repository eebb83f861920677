/*
 * Handles each notification from an HttpFetchResult for one HttpFetchTask. Under the task's lock
 * it copies the result's failed and complete state and takes the headers the first time they
 * appear. Once the lock is released it does the follow-up work: marking the extras consumer
 * complete, reporting an error, or starting body processing, saving cookies and trying to build
 * the page.
 */
package com.google.android.apps.gsa.search.core.http;

import com.google.android.apps.gsa.shared.exception.GsaBaseIOException;
import com.google.android.apps.gsa.shared.io.HttpResponseData;
import com.google.common.base.Preconditions;

class CompletionCallback implements Callback {
    final HttpFetchTask task;

    CompletionCallback(HttpFetchTask httpFetchTask) {
        this.task = httpFetchTask;
    }

    @Override
    public final void onComplete() {
        boolean completed = false;
        boolean headersReceived = false;
        String url = null;
        GsaBaseIOException gsaBaseIOException = null;
        HttpResponseData httpResponseData = null;
        synchronized (this.task.mLock) {
            // Once the task has failed or completed, later notifications are ignored, so each
            // outcome is handled at most once.
            if (this.task.failed || this.task.complete) {
                return;
            }
            this.task.failed = this.task.result.isFailed();
            this.task.complete = this.task.result.isComplete();
            boolean nowComplete = completed;
            if (this.task.complete) {
                nowComplete = true;
            }
            // A result may not report failed and complete at the same time; checkState throws if
            // it does.
            Preconditions.checkState(!this.task.failed || !this.task.complete);
            if (this.task.failed) {
                gsaBaseIOException = this.task.result.getError();
            } else if (!this.task.headersSet && this.task.result.hasHeaders()) {
                this.task.headersSet = true;
                HttpResponseData responseData = this.task.result.getResponseData();
                url = this.task.uriRequest.mUri.toString();
                httpResponseData = responseData;
                headersReceived = true;
            }
            if (this.task.complete) {
                this.task.extrasConsumer.getFetchResult().markResponseComplete();
            }
            completed = nowComplete;
        }
        if (completed) {
            HttpFetchPelletExtrasConsumer extrasConsumer = this.task.extrasConsumer;
            synchronized (extrasConsumer.mLock) {
                extrasConsumer.complete = true;
            }
        }
        // markHeadersSet runs before the maybeSendRequest call below, so that call and any later
        // onContentType see headersSet as true.
        if (headersReceived) {
            this.task.extrasConsumer.markHeadersSet();
        }
        if (gsaBaseIOException != null) {
            this.task.extrasConsumer.onCancel();
            this.task.handleError(gsaBaseIOException);
        } else if (headersReceived) {
            this.task.createProcessTask(httpResponseData);
            this.task.cookieStore.saveCookies(url, httpResponseData);
            this.task.extrasConsumer.maybeSendRequest();
        }
    }
}
