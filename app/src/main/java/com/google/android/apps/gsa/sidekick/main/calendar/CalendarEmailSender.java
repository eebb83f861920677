package com.google.android.apps.gsa.sidekick.main.calendar;

import android.content.Intent;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

import java.util.List;

/**
 * Sends a reply to the attendees of an event: it starts the email app with the message filled in
 * for the user to send. A work account's reply is marked so that the work profile's app takes it.
 */
class CalendarEmailSender extends NamedRunnable {
    static final String EXTRA_IS_WORK = "is_work";

    private final CalendarNotificationManager manager;
    private final List<String> attendees;
    private final String subject;
    private final String body;
    private final boolean isWorkAccount;

    CalendarEmailSender(CalendarNotificationManager manager, List<String> attendees, String subject, String body,
            boolean isWorkAccount) {
        super("CalendarEmailSender", 2, 0);
        this.manager = manager;
        this.attendees = attendees;
        this.subject = subject;
        this.body = body;
        this.isWorkAccount = isWorkAccount;
    }

    @Override
    public void run() {
        if (this.attendees.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("message/rfc822")
                .putExtra(Intent.EXTRA_EMAIL, this.attendees.toArray(new String[this.attendees.size()]))
                .putExtra(Intent.EXTRA_SUBJECT, this.subject)
                .putExtra(Intent.EXTRA_TEXT, this.body)
                .putExtra(EXTRA_IS_WORK, this.isWorkAccount);
        this.manager.intentLauncher.start(this.manager.appContext, Intent.createChooser(intent, this.subject));
    }
}
