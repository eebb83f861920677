package com.google.android.apps.gsa.sidekick.shared.client.cache;

import android.content.Context;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;

/**
 * Factory for NowRemoteClient instances.
 */
public final class CacheFactory implements a.a.d_2
{
    private final d.a.a_2 contextProvider;
    private final d.a.a_2 taskRunnerProvider;
    
    @Override
    public final Object get() {
        // Each get() builds a new NowRemoteClient from the current context and task runner, so no
        // instance is shared between calls.
        return new NowRemoteClient((Context)this.contextProvider.get(), (TaskRunner)this.taskRunnerProvider.get());
    }
    
    public CacheFactory(final d.a.a_2 contextProvider, final d.a.a_2 taskRunnerProvider) {
        super();
        this.contextProvider = contextProvider;
        this.taskRunnerProvider = taskRunnerProvider;
    }
}
