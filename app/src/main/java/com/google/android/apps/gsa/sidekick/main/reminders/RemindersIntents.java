/*
 * Builds the intent that opens the reminders list activity from the dynamically loaded reminders
 * module in this app's package, kept out of the recent tasks list.
 */
package com.google.android.apps.gsa.sidekick.main.reminders;

import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;

public class RemindersIntents {
  public static Intent createRemindersIntent(Context context) {
    Intent intent = DynamicHostUtils.createExtraDexIntent(
        context.getPackageName(), RemindersModule.listActivity, new Intent());
    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
    return intent;
  }
}
