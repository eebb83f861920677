/*
 * Declares static GservicesValue flags for the reminders view, each built from a key and a
 * fallback value: package names of linked apps, an intent action name, four hour-of-day values and
 * an analytics tracking id. The fields are public and static, so every reader shares the same flag
 * objects.
 */
package com.google.android.libraries.reminders.view.flags;

import com.google.android.gsf.GservicesValue;

/**
 * Flags for the reminders view.
 */
public class RemindersFlags {
    /**
     * Its default package differs from the one in bigtopTestPackageName below, so the two flags
     * start out naming different packages.
     */
    public static final GservicesValue bigtopPackageName =
            GservicesValue.value("remindersView:bigtop_package_name", "com.google.android.apps.inbox");

    public static final GservicesValue bigtopTestPackageName =
            GservicesValue.value("remindersView:bigtop_test_package_name", "com.google.android.apps.bigtop");

    /**
     * Holds an intent action string, not a package name, though it shares the remindersView: key
     * prefix.
     */
    public static final GservicesValue bigtopIntentName =
            GservicesValue.value("remindersView:bigtop_intent_name", "com.google.android.apps.bigtop.intent.VIEW_EMAIL");

    public static final GservicesValue timelyPackageName =
            GservicesValue.value("remindersView:timely_package_name", "com.google.android.calendar");

    public static final GservicesValue mementoPackageName =
            GservicesValue.value("remindersView:memento_package_name", "com.google.android.keep");

    /**
     * These four hour entries use the gms:reminders: key prefix, unlike the remindersView: keys
     * above; their values rise 8, 13, 18, 20.
     */
    public static final GservicesValue morningHour = GservicesValue.value("gms:reminders:morning", 8);

    public static final GservicesValue afternoonHour = GservicesValue.value("gms:reminders:afternoon", 13);

    public static final GservicesValue eveningHour = GservicesValue.value("gms:reminders:evening", 18);

    public static final GservicesValue nightHour = GservicesValue.value("gms:reminders:night", 20);

    public static final GservicesValue analyticsTrackingId =
            GservicesValue.value("remindersView:analyticsTrackingId", "UA-00000000-0");
}
