/*
 * Describes the dynamically loaded reminders module: a handle for its code under the name
 * "reminders", the config of its list activity, and the factory method the module implements to
 * create the helper that reminders operations delegate to.
 */
package com.google.android.apps.gsa.sidekick.main.reminders;

import android.content.Context;

import com.google.android.apps.gsa.shared.extradex.DynamicActivityConfig;
import com.google.android.apps.gsa.shared.extradex.DynamicActivityFactory;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.libraries.velour.dynloader.ClassKey;

public interface RemindersModule extends DynamicActivityFactory {
  ClassKey remindersModule = DynamicHostUtils.createJarHandle("reminders", RemindersModule.class);
  DynamicActivityConfig listActivity =
      new DynamicActivityConfig(remindersModule, "RemindersListActivity");

  RemindersHelper createGmsRemindersHelper(Context context,
      TaskRunner taskRunner, String trimmedAccountName, boolean isConsumer);
}
