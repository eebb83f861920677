/*
 * Dagger factory that builds a new NowRemoteClient on each get call, taking a Context and a
 * TaskRunner from its providers at that moment rather than at construction.
 */
package com.google.android.apps.gsa.sidekick.shared.client.cache;

import android.content.Context;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CacheFactory implements Factory
{
    private final Provider contextProvider;
    private final Provider taskRunnerProvider;
    
    @Override
    public final Object get() {
        return new NowRemoteClient((Context)this.contextProvider.get(), (TaskRunner)this.taskRunnerProvider.get());
    }
    
    public CacheFactory(final Provider contextProvider, final Provider taskRunnerProvider) {
        super();
        this.contextProvider = contextProvider;
        this.taskRunnerProvider = taskRunnerProvider;
    }
}
