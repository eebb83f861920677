package com.google.android.apps.gsa.sidekick.main.entry;

import a.b_2;

import android.content.Context;

import com.google.android.apps.gsa.location.LocationOracle2;
import com.google.android.apps.gsa.sidekick.main.calendar.CalendarDataProvider;

/**
 * Each get() reads fresh values from the context, calendar and location providers and builds a new
 * EntryCardFilter from them.
 */
public final class EntryCardFactory implements a.a.d_2 {
    private final b_2 entryHolder;
    private final d.a.a_2 contextProvider;
    private final d.a.a_2 calendarProvider;
    private final d.a.a_2 locationProvider;

    public EntryCardFactory(b_2 entryHolder, d.a.a_2 contextProvider, d.a.a_2 calendarProvider, d.a.a_2 locationProvider) {
        this.entryHolder = entryHolder;
        this.contextProvider = contextProvider;
        this.calendarProvider = calendarProvider;
        this.locationProvider = locationProvider;
    }

    @Override
    public final Object get() {
        // The result of a.a.i_2.a is cast to EntryCardFilter, so that call must return an instance
        // of that type.
        return (EntryCardFilter) a.a.i_2.a(this.entryHolder, new EntryCardFilter((Context)this.contextProvider.get(), (CalendarDataProvider)this.calendarProvider.get(), (LocationOracle2)this.locationProvider.get()));
    }
}
