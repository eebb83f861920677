/*
 * Supplies the AlarmManager system service through Dagger, looking it up from the injected Context
 * on each get(). checkNotNull throws NullPointerException if the lookup returns null.
 */
package com.google.android.apps.gsa.shared.i;

import android.app.AlarmManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AlarmManagerProvider implements Factory {

    private final Provider contextProvider;

    public AlarmManagerProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        AlarmManager provide = (AlarmManager) ((Context) this.contextProvider.get())
                .getSystemService("alarm");
        return Preconditions.checkNotNull(provide, "Cannot return null from a non-@Nullable @Provides method");
    }
}
