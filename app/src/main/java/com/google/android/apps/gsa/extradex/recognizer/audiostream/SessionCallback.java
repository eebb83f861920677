package com.google.android.apps.gsa.extradex.recognizer.audiostream;

import com.google.common.util.concurrent.SettableFuture;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import dagger.producers.monitoring.ProducerMonitor;

/**
 * Passes the second input through as the resulting future, with methodStarting and methodFinished around the lookups.
 */
class SessionCallback implements AsyncFunction {
    final RecognizerSessionProducer producer;
    final ProducerMonitor context;

    SessionCallback(RecognizerSessionProducer producer, ProducerMonitor context) {
        this.producer = producer;
        this.context = context;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        return processInputs((List) obj);
    }

    public final ListenableFuture processInputs(List list) {
        this.context.methodStarting();
        try {
            // the first input is only awaited, its value is not used
            list.get(0);
            // Any type other than SettableFuture throws ClassCastException here; methodFinished still runs in finally.
            return (SettableFuture) list.get(1);
        } finally {
            this.context.methodFinished();
        }
    }
}
