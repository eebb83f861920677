package com.google.android.apps.gsa.sidekick.main.entry;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import com.google.android.apps.gsa.sidekick.main.cards.NowCardsController2;
import com.google.android.apps.gsa.sidekick.main.trigger.TriggerConditionEvaluator;
import com.google.proto.sidekick.model.CardsResponse;
import com.google.protos.sidekick.entries.Entry;

import java.util.Collection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The refresh service refreshes the entries for the three refresh actions and for nothing else. */
@RunWith(RobolectricTestRunner.class)
public class EntriesRefreshIntentServiceTest {
    private int refreshes;
    private EntriesRefreshIntentService service;

    @Before
    public void setUp() {
        EntryController entries = new EntryController() {
            @Override public void onLocationChanged(Location location, long now, TriggerConditionEvaluator.APriori evaluator) {}
            @Override public void addChangeListener(EntryChangeListener listener) {}
            @Override public void onCardsResponse(CardsResponse response) {}
            @Override public void onEntryAction(SearchboxConfig2 config) {}
            @Override public void onEntryChildren(Entry parent, Collection children) {}
            @Override public void setFirstRunDone(boolean firstRunDone) {}
            @Override public void onEntriesAdded(Iterable added) {}
            @Override public void scheduleDelayedRefresh(int count) {}
            @Override public void handleUri(Uri uri, Runnable callback) {}
            @Override public void refreshEntries() { refreshes++; }
            @Override public void handleNotificationEvent(int type) {}
            @Override public void onEntriesRemoved(Collection removed) {}
            @Override public void invalidateAndRefresh(int type) {}
            @Override public void refreshIfScheduled(int count) {}
            @Override public void setSyncEnabled(boolean syncEnabled) {}
            @Override public void requestRefresh(int type) {}
        };
        service = Robolectric.buildService(EntriesRefreshIntentService.class).get();
        service.nowCardsController = new NowCardsController2(RuntimeEnvironment.getApplication(), entries);
        service.onCreate();
    }

    @Test
    public void eachRefreshActionRefreshesOnceAndStopsAtOnce() {
        assertEquals(0, service.getStopDelay(new Intent("com.google.android.apps.sidekick.REFRESH"), 0L));
        service.getStopDelay(new Intent("com.google.android.apps.sidekick.SCHEDULED_REFRESH"), 0L);
        service.getStopDelay(new Intent("com.google.android.apps.gsa.sidekick.ENTRY_SYNC_RECOVERY_REFRESH"), 0L);
        assertEquals(3, refreshes);
    }

    @Test
    public void otherIntentsRefreshNothing() {
        assertEquals(0, service.getStopDelay(new Intent("com.google.android.apps.sidekick.OTHER"), 0L));
        service.getStopDelay(null, 0L);
        assertEquals(0, refreshes);
    }
}
