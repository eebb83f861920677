/*
 * One operation run against a loaded reminders helper, returning its result.
 */
package com.google.android.apps.gsa.sidekick.main.reminders;

interface HelperCallback {
  Object run(RemindersHelper helper);
}
