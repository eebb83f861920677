package com.google.android.apps.gsa.extradex.nowcards;

/**
 * The now cards' entry point object that NowCardsEntryPointFactory makes, fresh on each call, and
 * hands to its members injector (NowCardsMembersInjector, which fills it as NowCards).
 */
public class NowCardsEntryPoint extends NowCards {
}
