/*
 * Dagger members injector for IcingCorporaChangedReceiver: it sets corporaState to a
 * DoubleCheck.lazy wrapper over the provider, so the provider is queried on first use and that
 * value reused. A null receiver throws NullPointerException; an object of any other type throws
 * ClassCastException.
 */
package com.google.android.apps.gsa.search.core.icingsync;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ReceiverMembersInjector implements MembersInjector {
    private final Provider provider;

    @Override
    public final void injectMembers(Object obj) {
        IcingCorporaChangedReceiver icingCorporaChangedReceiver = (IcingCorporaChangedReceiver) obj;
        if (icingCorporaChangedReceiver == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        icingCorporaChangedReceiver.corporaState = DoubleCheck.lazy(this.provider);
    }

    public ReceiverMembersInjector(Provider provider) {
        this.provider = provider;
    }
}
