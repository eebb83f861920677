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
  
  public NotificationDispatcher(Clock paramAudioEventBus, ExecutedUserActionStore paramExecutedUserActionStore)
  {
    this.clock = paramAudioEventBus;
    this.notificationSender = paramExecutedUserActionStore;
  }
  
  // Logs nothing when no action has the given id.
  public final void dispatchForId(Entry paramEntry, int paramInt)
  {
    ActionInfo localActionInfo = getEntryActionInfo(paramEntry, paramInt);
    if (localActionInfo != null) {
      this.notificationSender.logAction(paramEntry, localActionInfo);
    }
  }
  
  // Scans actions in order and returns the first with a matching id. If ids repeat, the first one
  // wins. Returns null when none match.
  public final ActionInfo getEntryActionInfo(Entry paramEntry, int paramInt)
  {
    for (ActionInfo localActionInfo : paramEntry.actions) {
      if (localActionInfo.id == paramInt) {
        return localActionInfo;
      }
    }
    return null;
  }
}
