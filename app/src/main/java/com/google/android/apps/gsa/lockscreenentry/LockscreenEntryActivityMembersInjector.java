/*
 * Fills the four package-private dependency fields of LockscreenEntryActivity from providers,
 * asking each provider once per injectMembers call.
 */
package com.google.android.apps.gsa.lockscreenentry;

import dagger.MembersInjector;

import android.content.Context;

import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;

import javax.inject.Provider;

public final class LockscreenEntryActivityMembersInjector
implements MembersInjector {
    private final Provider contextProvider;
    @Override
    public final void injectMembers(Object instance) {
        // An instance of any other type fails this cast with ClassCastException; null passes the
        // cast and is rejected just below.
        LockscreenEntryActivity receiver = (LockscreenEntryActivity) instance;
        if (receiver == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        receiver.context = (Context) this.contextProvider.get();
        receiver.executor = (TaskExecutor) this.executorProvider.get();
        receiver.logger = (EventLogger2) this.loggerProvider.get();
        receiver.multiUserManager = (WorkDataConnection) this.multiUserManagerProvider.get();
    }

    private final Provider executorProvider;
    private final Provider loggerProvider;
    private final Provider multiUserManagerProvider;
    /**
     * Providers must come in the order context, executor, logger, multi-user manager; a swapped
     * pair shows up as a ClassCastException in injectMembers.
     */
    public LockscreenEntryActivityMembersInjector(Provider contextProvider2, Provider executorProvider2, Provider loggerProvider2, Provider multiUserManagerProvider2) {
        this.contextProvider = contextProvider2;
        this.executorProvider = executorProvider2;
        this.loggerProvider = loggerProvider2;
        this.multiUserManagerProvider = multiUserManagerProvider2;
    }

}
