// Stand-in for Play services' client library (com.google.android.gms.reminders.LoadRemindersOptions):
// which reminders to load.
package com.google.android.gms.reminders;

public final class LoadRemindersOptions {
}
