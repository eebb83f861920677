/*
 * Background task that reads the cookie header from the search auth token and, when one exists,
 * passes a one-header "Cookie" request built by PinholeProducer to the callback; otherwise it
 * delivers nothing, and it always returns null.
 */
package com.google.android.apps.gsa.extradex.recognizer.network.producers;

import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;

class CookieTask extends NamedCallable {
    final PinholeProducer producer;
    final ResultCallback callback;

    CookieTask(PinholeProducer producer, String name, int priority, int category, ResultCallback callback) {
        super(name, priority, category);
        this.producer = producer;
        this.callback = callback;
    }

    @Override
    public Object call() {
        String cookies = producer.uriBuilder.getSearchAuthToken().cookieHeader;
        if (cookies != null) {
            this.callback.onResult(producer.createRequestWithHeader("Cookie", cookies));
        }
        return null;
    }
}
