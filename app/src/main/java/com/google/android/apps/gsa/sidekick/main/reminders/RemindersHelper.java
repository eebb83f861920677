/*
 * Operations on a user's reminders: the account they belong to, running a card's reminder action,
 * and creating a reminder from text, time, recurrence and location, with success reported as a
 * boolean.
 */
package com.google.android.apps.gsa.sidekick.main.reminders;

import com.google.android.apps.gsa.search.shared.actions.modular.arguments.LocationArgument;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.RecurrenceArgument;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.TimeOfDayArgument;
import com.google.protos.sidekick.entries.EntryAction;

public interface RemindersHelper {
  String getAccountName();

  void execute(EntryAction cardAction);

  boolean createReminder(String text, TimeOfDayArgument timeOfDayArgument,
      RecurrenceArgument recurrenceArgument, LocationArgument locationArgument);
}
