package com.google.android.apps.gsa.sidekick.main.calendar;

import android.content.Intent;

import com.google.android.apps.gsa.search.core.voice.actions.CalendarCommand;
import com.google.android.apps.gsa.shared.callbacks.ResultCallback;

import java.util.List;

/**
 * Opens the calendar command for the chosen calendar, with the remaining calendars as the
 * command's ids.
 */
class CalendarNotificationManager$1 extends ResultCallback {
    final CalendarNotificationManager this$0;
    final List val$cals;
    final String val$targetAccount;
    final String val$targetCal;
    final boolean fromService;

    CalendarNotificationManager$1(CalendarNotificationManager manager, List cals, String targetAccount, String targetCal, boolean fromService) {
        super();
        this.this$0 = manager;
        this.val$cals = cals;
        this.val$targetAccount = targetAccount;
        this.val$targetCal = targetCal;
        this.fromService = fromService;
    }

    @Override
    public final void onResult(Object event) {
        String calId = (String) event;
        // This removes the id from the caller's own list, so later results see the shortened list.
        this.val$cals.remove(calId);
        CalendarCommand cmd = new CalendarCommand();
        cmd.calendarIds = (String[]) this.val$cals.toArray(new String[this.val$cals.size()]);
        cmd.accountName = this.val$targetAccount;
        cmd.calendarName = this.val$targetCal;
        // Only the first intent is used, so createIntents must return at least one.
        Intent[] intents = this.this$0.intentFactory.createIntents(cmd, true, calId, false);
        // This is Intent.FLAG_ACTIVITY_NEW_TASK, which is needed to start an activity from a
        // non-activity context.
        intents[0].addFlags(268435456);
        if (this.fromService) {
            this.this$0.intentLauncher.startFromService(intents[0]);
        } else {
            this.this$0.intentLauncher.start(this.this$0.appContext, intents[0]);
        }
    }
}
