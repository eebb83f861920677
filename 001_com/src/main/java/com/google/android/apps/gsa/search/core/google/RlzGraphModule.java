package com.google.android.apps.gsa.search.core.google;

public final class RlzGraphModule {
    /**
     * Created with the module, so every factory that uses this module shares one cache.
     */
    final a.b.b.a.a_2 graphCache = new a.b.b.a.a_2();
}
