package com.google.android.apps.gsa.extradex.recognizer.audiostream;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.bc;

import java.util.List;

/**
 * Passes the second input through as the resulting future, with aqC and aqD around the lookups.
 */
class SessionCallback implements AsyncFunction {
    final RecognizerSessionProducer producer;
    final a.b.b.a_2 context;

    SessionCallback(RecognizerSessionProducer producer, a.b.b.a_2 context) {
        this.producer = producer;
        this.context = context;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        return processInputs((List) obj);
    }

    public final ListenableFuture processInputs(List list) {
        this.context.aqC();
        try {
            // the first input is only awaited, its value is not used
            list.get(0);
            // Any type other than bc throws ClassCastException here; aqD still runs in finally.
            return (bc) list.get(1);
        } finally {
            this.context.aqD();
        }
    }
}
