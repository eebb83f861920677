/*
 * Fills the injectable fields of a CalendarIntentService from three providers given at
 * construction: one value is fetched at once and the other two are wrapped so their providers are
 * called only when first used.
 */
package com.google.android.apps.gsa.sidekick.main.calendar;

import dagger.MembersInjector;

import com.google.android.apps.gsa.sidekick.main.cards.NowCardsController2;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class CalendarIntentServiceMembersInjector implements MembersInjector {
    private final Provider componentProvider;
    private final Provider secondaryProvider;
    private final Provider tertiaryProvider;

    @Override
    public final void injectMembers(Object obj) {
        CalendarIntentService instance = (CalendarIntentService) obj;
        // A null target fails here with an explicit NullPointerException rather than on the first
        // field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // componentProvider is called now; the other two providers are passed to DoubleCheck.lazy instead
        // of being called here.
        instance.injector = (NowCardsController2) this.componentProvider.get();
        // Each DoubleCheck.lazy wrapper keeps the first value it gets, so later uses by the
        // service see that same instance.
        instance.coreProvider = DoubleCheck.lazy(this.secondaryProvider);
        instance.handlerProvider = DoubleCheck.lazy(this.tertiaryProvider);
    }

    public CalendarIntentServiceMembersInjector(Provider componentProvider, Provider secondaryProvider, Provider tertiaryProvider) {
        this.componentProvider = componentProvider;
        this.secondaryProvider = secondaryProvider;
        this.tertiaryProvider = tertiaryProvider;
    }
}
