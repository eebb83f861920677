/*
 * A NamedRunnable that shows one card's notification. run asks the receiver's notification helper
 * to build it, using an intent from NotificationRefreshService that carries the card's entries and
 * notification id, and then posts it for that card.
 */
package com.google.android.apps.gsa.sidekick.main.notifications;

import android.app.Notification;
import android.content.Context;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

class ShowReminderRunnable
  extends NamedRunnable
{
  final NotificationReceiver receiver;
  private final Context appContext;
  private final NotificationCard card;
  
  ShowReminderRunnable(NotificationReceiver receiver, Context appContext, NotificationCard card)
  {
    super("ShowNotificationForReminders", 1, 0);
    this.receiver = receiver;
    this.appContext = appContext;
    this.card = card;
  }
  
  @Override
  public void run()
  {
    Notification notification = this.receiver.notificationHelper.createNotification(this.card, NotificationRefreshService.createNotificationIntent(this.appContext.getApplicationContext(), this.card.getEntries(), this.card.getNotificationId()), true);
    // createNotification can return null, and then nothing is posted.
    if (notification != null) {
      this.receiver.notificationHelper.postNotification(notification, this.card);
    }
  }
}
