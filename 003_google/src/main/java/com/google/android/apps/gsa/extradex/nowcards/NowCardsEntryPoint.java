package com.google.android.apps.gsa.extradex.nowcards;

/**
 * The now cards' entry point object that NowCardsEntryPointFactory makes, fresh on each call, and
 * hands to its members injector. No caller reads a member of it.
 */
public class NowCardsEntryPoint {
}
