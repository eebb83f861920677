/*
 * Wraps S3DebugInfoBuilder.build() as a NamedCallable, so a task runner can run it and receive the
 * S3DebugInfo as an Object.
 */
package com.google.android.apps.gsa.extradex.recognizer.network.producers;

import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;

/** Builds a speech request's debug info off the UI thread. */
class S3DebugInfoBuilderTask extends NamedCallable {
    final S3DebugInfoBuilder builder;

    /**
     * Name, priority and category go unchanged to NamedCallable.
     */
    S3DebugInfoBuilderTask(S3DebugInfoBuilder builder, String name, int priority, int category) {
        super(name, priority, category);
        this.builder = builder;
    }

    @Override
    public Object call() {
        return builder.build();
    }
}
