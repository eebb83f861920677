package com.google.android.libraries.reminders.view.flags;

import com.google.android.b.f;

/**
 * Flags for the reminders view.
 */
public class RemindersFlags {
    public static final f bigtopPackageName =
            f.aJ("remindersView:bigtop_package_name", "com.google.android.apps.inbox");

    public static final f bigtopTestPackageName =
            f.aJ("remindersView:bigtop_test_package_name", "com.google.android.apps.bigtop");

    public static final f bigtopIntentName =
            f.aJ("remindersView:bigtop_intent_name", "com.google.android.apps.bigtop.intent.VIEW_EMAIL");

    public static final f timelyPackageName =
            f.aJ("remindersView:timely_package_name", "com.google.android.calendar");

    public static final f mementoPackageName =
            f.aJ("remindersView:memento_package_name", "com.google.android.keep");

    /**
     * These four hour entries use the gms:reminders: key prefix, unlike the remindersView: keys
     * above; their values rise 8, 13, 18, 20.
     */
    public static final f morningHour = f.b("gms:reminders:morning", 8);

    public static final f afternoonHour = f.b("gms:reminders:afternoon", 13);

    public static final f eveningHour = f.b("gms:reminders:evening", 18);

    public static final f nightHour = f.b("gms:reminders:night", 20);

    public static final f analyticsTrackingId =
            f.aJ("remindersView:analyticsTrackingId", "UA-00000000-0");
}
