package com.google.android.apps.gsa.lockscreenentry;

import a.b_2;

import android.content.Context;

import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;

import d.a.a_2;

/**
 * Fills the four package-private fields of LockscreenEntryActivity from their providers, casting
 * each get() result to the field's type.
 */
public final class LockscreenEntryActivityMembersInjector
implements b_2 {
    private final a_2 contextProvider;
    @Override
    public final void an(Object instance) {
        LockscreenEntryActivity receiver = (LockscreenEntryActivity) instance;
        // A null instance fails at once with an explicit message.
        if (receiver == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        receiver.context = (Context) this.contextProvider.get();
        receiver.executor = (TaskExecutor) this.executorProvider.get();
        receiver.logger = (EventLogger2) this.loggerProvider.get();
        receiver.multiUserManager = (WorkDataConnection) this.multiUserManagerProvider.get();
    }

    private final a_2 executorProvider;
    private final a_2 loggerProvider;
    private final a_2 multiUserManagerProvider;
    /**
     * Arguments must come in this order: context, executor, logger, multi-user manager.
     */
    public LockscreenEntryActivityMembersInjector(a_2 contextProvider2, a_2 executorProvider2, a_2 loggerProvider2, a_2 multiUserManagerProvider2) {
        this.contextProvider = contextProvider2;
        this.executorProvider = executorProvider2;
        this.loggerProvider = loggerProvider2;
        this.multiUserManagerProvider = multiUserManagerProvider2;
    }

}
