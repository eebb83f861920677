/*
 * Looks up an entry's action by its numeric id and, if one is found, logs it through the
 * ExecutedUserActionStore. An unknown id logs nothing.
 */
package com.google.android.apps.gsa.sidekick.main.notifications;

import android.annotation.SuppressLint;

import com.google.android.libraries.clock.Clock;
import com.google.android.apps.gsa.sidekick.main.inject.ExecutedUserActionStore;
import com.google.protos.sidekick.entries.ActionInfo;
import com.google.protos.sidekick.entries.Entry;

@SuppressLint({"HandlerLeak"})
public class NotificationDispatcher
{
  public final Clock clock;
  public final ExecutedUserActionStore notificationSender;
  
  public NotificationDispatcher(Clock clock, ExecutedUserActionStore notificationSender)
  {
    this.clock = clock;
    this.notificationSender = notificationSender;
  }
  
  public final void dispatchForId(Entry entry, int actionId)
  {
    ActionInfo actionInfo = getEntryActionInfo(entry, actionId);
    if (actionInfo != null) {
      this.notificationSender.logAction(entry, actionInfo);
    }
  }
  
  public final ActionInfo getEntryActionInfo(Entry entry, int actionId)
  {
    // A linear scan that returns the first action with this id, so when ids repeat, the later
    // actions are never returned. Null means nothing matched.
    for (ActionInfo actionInfo : entry.actions) {
      if (actionInfo.id == actionId) {
        return actionInfo;
      }
    }
    return null;
  }
}
