package com.google.android.apps.gsa.sidekick.main.actions;

import com.google.android.apps.gsa.shared.async.ResultFuture;
import com.google.android.apps.gsa.shared.callback.ResultCallback;
import com.google.android.apps.gsa.sidekick.main.entryactions.EntryActionLauncher;
import com.google.android.apps.gsa.speech.language.check.LanguageChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * Schedules the reminders that Now clients hand the service. A reminder is taken only when it is
 * valid and its language is not known to be unsupported; the future gets whether it was taken.
 */
public class ReminderScheduler {
    private final LanguageChecker languageChecker;
    final EntryActionLauncher entryActionLauncher;
    private final List<Reminder> scheduled = new ArrayList<>();

    public ReminderScheduler(LanguageChecker languageChecker, EntryActionLauncher entryActionLauncher) {
        this.languageChecker = languageChecker;
        this.entryActionLauncher = entryActionLauncher;
    }

    public void schedule(final Reminder reminder, final ResultFuture result) {
        if (!reminder.isValid()) {
            result.set(Boolean.FALSE);
            return;
        }
        if (reminder.languageTag.isEmpty()) {
            result.set(Boolean.valueOf(add(reminder)));
            return;
        }
        // A null answer (nothing known about the language) does not stop the reminder.
        this.languageChecker.checkLanguageSupport(reminder.languageTag, new ResultCallback() {
            @Override
            public void onResult(Object supported) {
                result.set(Boolean.valueOf(!Boolean.FALSE.equals(supported) && add(reminder)));
            }
        });
    }

    private synchronized boolean add(Reminder reminder) {
        return this.scheduled.add(reminder);
    }

}
