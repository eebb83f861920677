package com.google.android.apps.gsa.search.core.voice.actions;

import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;

/**
 * Makes the intents that carry out an action in the app that handles it.
 */
public class ActionIntentFactory {
    static final String EXTRA_ACCOUNT = "account";
    static final String EXTRA_CALENDAR_NAME = "calendar_name";
    static final String EXTRA_CALENDAR_IDS = "calendar_ids";

    /**
     * The intents that open the calendar with the command's calendar shown: the first one views
     * the calendar with calendarId; with withFallback, a second one opens the calendar app at its
     * start. newTask adds FLAG_ACTIVITY_NEW_TASK to each.
     */
    public Intent[] createIntents(CalendarCommand command, boolean withFallback, String calendarId, boolean newTask) {
        Uri.Builder uri = CalendarContract.CONTENT_URI.buildUpon().appendPath("time");
        Intent view = new Intent(Intent.ACTION_VIEW, uri.build());
        if (calendarId != null) {
            view.putExtra(CalendarContract.Events.CALENDAR_ID, calendarId);
        }
        view.putExtra(EXTRA_ACCOUNT, command.accountName);
        view.putExtra(EXTRA_CALENDAR_NAME, command.calendarName);
        view.putExtra(EXTRA_CALENDAR_IDS, command.calendarIds);
        Intent[] intents = withFallback
                ? new Intent[] {view, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR)}
                : new Intent[] {view};
        if (newTask) {
            for (Intent intent : intents) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        return intents;
    }
}
