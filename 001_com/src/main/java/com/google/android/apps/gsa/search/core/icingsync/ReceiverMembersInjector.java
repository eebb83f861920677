package com.google.android.apps.gsa.search.core.icingsync;

import a.b_2;

public final class ReceiverMembersInjector implements b_2 {
    private final d.a.a_2 provider;

    @Override
    public final void an(Object obj) {
        // Casting null succeeds, so a null argument still reaches the explicit throw below. An
        // argument of any other type throws ClassCastException.
        IcingCorporaChangedReceiver icingCorporaChangedReceiver = (IcingCorporaChangedReceiver) obj;
        if (icingCorporaChangedReceiver == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        icingCorporaChangedReceiver.corporaState = a.a.c_2.d(this.provider);
    }

    public ReceiverMembersInjector(d.a.a_2 provider) {
        this.provider = provider;
    }
}
