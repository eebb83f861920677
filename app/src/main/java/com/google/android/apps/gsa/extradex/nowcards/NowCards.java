package com.google.android.apps.gsa.extradex.nowcards;

/**
 * The now cards' plug-in object as its members injector (NowCardsMembersInjector) sees it: it
 * holds the base and extra parts that the injector sets (core.CardsInjection).
 */
public class NowCards {
    /** The base part of the now cards; null until injected. */
    public Object base;
    /** The extra part of the now cards; null until injected. */
    public Object extra;
}
