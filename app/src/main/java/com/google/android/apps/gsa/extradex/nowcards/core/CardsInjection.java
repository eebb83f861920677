package com.google.android.apps.gsa.extradex.nowcards.core;

import com.google.android.apps.gsa.extradex.nowcards.NowCards;

import javax.inject.Provider;

/** Sets the injected parts of the now cards' plug-in object; each provider is asked once. */
public final class CardsInjection {
    private CardsInjection() {}

    public static void injectBase(NowCards nowCards, Provider provider) {
        nowCards.base = provider.get();
    }

    public static void injectExtra(NowCards nowCards, Provider provider) {
        nowCards.extra = provider.get();
    }
}
