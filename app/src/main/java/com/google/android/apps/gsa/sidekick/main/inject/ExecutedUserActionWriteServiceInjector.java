/*
 * Fills the lazy store field of an ExecutedUserActionWriteService for Dagger.
 */
package com.google.android.apps.gsa.sidekick.main.inject;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ExecutedUserActionWriteServiceInjector implements MembersInjector {
    private final Provider provider;

    @Override
    public final void injectMembers(Object o) {
        ExecutedUserActionWriteService service = (ExecutedUserActionWriteService) o;
        if (service == null) {
            throw new NullPointerException(
                    "Cannot inject members into a null reference");
        }
        // DoubleCheck.lazy asks the provider on the first get() and then returns that same
        // instance, so the store is built only when the service first uses it.
        service.store = DoubleCheck.lazy(provider);
    }

    public ExecutedUserActionWriteServiceInjector(Provider provider) {
        this.provider = provider;
    }
}
