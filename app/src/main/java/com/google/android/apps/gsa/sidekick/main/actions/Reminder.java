package com.google.android.apps.gsa.sidekick.main.actions;

import com.google.reminders.proto.model.ReminderData;

/** A reminder to schedule: what to remind of, when, and in which language it was made. */
public class Reminder {
    public final String title;
    public final long triggerTimeMillis;
    public final String languageTag;
    final RemindersConfigFlags configFlags;

    Reminder(String title, long triggerTimeMillis, String languageTag, RemindersConfigFlags configFlags) {
        this.title = title;
        this.triggerTimeMillis = triggerTimeMillis;
        this.languageTag = languageTag;
        this.configFlags = configFlags;
    }

    public static Reminder fromProto(ReminderData data, RemindersConfigFlags configFlags) {
        return new Reminder(data.title, data.triggerTimeMillis, data.languageTag, configFlags);
    }

    /** A reminder needs something to remind of and a time. */
    public boolean isValid() {
        return this.title != null && !this.title.trim().isEmpty() && this.triggerTimeMillis > 0L;
    }
}
