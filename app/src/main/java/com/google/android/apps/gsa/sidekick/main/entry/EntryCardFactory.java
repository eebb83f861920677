/*
 * Dagger factory that builds an EntryCardFilter from a Context, a CalendarDataProvider and a
 * LocationOracleCore drawn from three providers, then passes it through the members injector and
 * returns it. Each get call asks every provider again and builds a new filter.
 */
package com.google.android.apps.gsa.sidekick.main.entry;

import dagger.MembersInjector;

import android.content.Context;

import com.google.android.apps.gsa.location.LocationOracleCore;
import com.google.android.apps.gsa.sidekick.main.calendar.CalendarDataProvider;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class EntryCardFactory implements Factory {
    private final MembersInjector entryHolder;
    private final Provider contextProvider;
    private final Provider calendarProvider;
    private final Provider locationProvider;

    public EntryCardFactory(MembersInjector entryHolder, Provider contextProvider, Provider calendarProvider, Provider locationProvider) {
        this.entryHolder = entryHolder;
        this.contextProvider = contextProvider;
        this.calendarProvider = calendarProvider;
        this.locationProvider = locationProvider;
    }

    /**
     * Providers are read in constructor-argument order; a provider yielding the wrong type fails
     * here with a ClassCastException.
     */
    @Override
    public final Object get() {
        // The result of MembersInjectors.injectMembers is cast to EntryCardFilter, so that call must return an instance
        // of that type.
        return MembersInjectors.injectMembers(this.entryHolder, new EntryCardFilter((Context)this.contextProvider.get(), (CalendarDataProvider)this.calendarProvider.get(), (LocationOracleCore)this.locationProvider.get()));
    }
}
