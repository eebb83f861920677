/*
 * Defers loading the real reminders helper until an operation needs it. Each public operation
 * becomes a HelperCallback passed to runWithHelper. That method refuses the main thread, loads the
 * helper once under a lock through the loader future, and runs the callback only if a helper is
 * available; otherwise the operation does nothing.
 */
package com.google.android.apps.gsa.sidekick.main.reminders;

import com.google.android.apps.gsa.search.shared.actions.modular.arguments.LocationArgument;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.RecurrenceArgument;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.TimeOfDayArgument;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.libraries.velour.dynloader.exceptions.StorageException;
import com.google.protos.sidekick.entries.EntryAction;

public class RemindersHelperWrapper implements RemindersHelper {
  private final String accountName;
  private final FutureSource loader;
  private RemindersHelper helper;

  public RemindersHelperWrapper(FutureSource loader, String accountName) {
    this.loader = loader;
    this.accountName = accountName;
  }

  @Override
  public final String getAccountName() {
    return this.accountName;
  }

  @Override
  public final void execute(final EntryAction cardAction) {
    runWithHelper(new HelperCallback() {
      @Override
      public Object run(RemindersHelper helper) {
        helper.execute(cardAction);
        return null;
      }
    });
  }

  @Override
  public final boolean createReminder(final String text, final TimeOfDayArgument timeOfDay,
      final RecurrenceArgument recurrence, final LocationArgument location) {

    // Without a helper, runWithHelper returns null, so this reports false.
    return Boolean.TRUE.equals(runWithHelper(new HelperCallback() {
      @Override
      public Object run(final RemindersHelper helper) {
        return helper.createReminder(text, timeOfDay, recurrence, location);
      }
    }));
  }

  // Loads the helper from the reminders module on first use; stays null if loading fails.
  private synchronized RemindersHelper getHelper() {
    if (helper == null) {
      try {
        // A StorageException leaves the field null, so the next call tries loading again.
        helper =
            (RemindersHelper) ExtraDexRegistry.awaitFuture(loader.getFuture(), false);
      } catch (StorageException e) {
        Logger2.e("ExtraDexRemWrapper", "Could not load GmsRemindersHelper, disk full.");
      }
    }
    return helper;
  }

  private Object runWithHelper(HelperCallback callback) {
    DatabaseUtil.checkNotMainThread();
    // Reading into a local lets the callback run outside the lock, so a slow reminders call does
    // not hold up other threads waiting to load.
    RemindersHelper helperCopy = getHelper();
    if (helperCopy != null) {
      return callback.run(helperCopy);
    }
    return null;
  }
}
