package com.google.android.apps.gsa.sidekick.main.calendar;

import a.b_2;

import com.google.android.apps.gsa.sidekick.main.cards.NowCardsController2;

public final class CalendarIntentServiceMembersInjector implements b_2 {
    private final d.a.a_2 componentProvider;
    private final d.a.a_2 secondaryProvider;
    private final d.a.a_2 tertiaryProvider;

    /**
     * Fills the service's injected fields and rejects a null instance with an explicit message.
     */
    @Override
    public final void an(Object obj) {
        CalendarIntentService instance = (CalendarIntentService) obj;
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // componentProvider is called now; the other two providers are passed to a.a.c_2.d instead
        // of being called here.
        instance.injector = (NowCardsController2) this.componentProvider.get();
        instance.coreProvider = a.a.c_2.d(this.secondaryProvider);
        instance.handlerProvider = a.a.c_2.d(this.tertiaryProvider);
    }

    public CalendarIntentServiceMembersInjector(d.a.a_2 componentProvider, d.a.a_2 secondaryProvider, d.a.a_2 tertiaryProvider) {
        this.componentProvider = componentProvider;
        this.secondaryProvider = secondaryProvider;
        this.tertiaryProvider = tertiaryProvider;
    }
}
