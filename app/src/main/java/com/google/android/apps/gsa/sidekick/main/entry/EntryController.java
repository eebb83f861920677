/*
 * Declares the inputs an entry controller accepts: location changes with an APriori trigger
 * evaluator, card responses, entry actions, added and removed entries and their children, delayed,
 * scheduled and requested refreshes, invalidation, URI handling with a completion Runnable,
 * notification events, sync and first-run flags, and registration of EntryChangeListener
 * instances.
 */
package com.google.android.apps.gsa.sidekick.main.entry;

import android.location.Location;
import android.net.Uri;

import com.google.android.apps.gsa.sidekick.main.trigger.TriggerConditionEvaluator;
import com.google.proto.sidekick.model.CardsResponse;
import com.google.protos.sidekick.entries.Entry;

import java.util.Collection;

public interface EntryController {

    void onLocationChanged(Location location, long now, TriggerConditionEvaluator.APriori conditionEvaluator);

    void addChangeListener(EntryChangeListener listener);

    void onCardsResponse(CardsResponse response);

    void onEntryAction(SearchboxConfig2 config);

    void onEntryChildren(Entry parent, Collection children);

    void setFirstRunDone(boolean firstRunDone);

    void onEntriesAdded(Iterable added);

    void scheduleDelayedRefresh(int count);

    void handleUri(Uri uri, Runnable callback);

    void refreshEntries();

    void handleNotificationEvent(int type);

    void onEntriesRemoved(Collection removed);

    void invalidateAndRefresh(int type);

    void refreshIfScheduled(int count);

    void setSyncEnabled(boolean syncEnabled);

    void requestRefresh(int type);

}
