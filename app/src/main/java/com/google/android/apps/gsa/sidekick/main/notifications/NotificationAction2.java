/*
 * Describes one notification action: its channel, icon, label and launch intent, plus an active
 * flag.
 */
package com.google.android.apps.gsa.sidekick.main.notifications;

import android.content.Context;
import android.content.Intent;

public abstract interface NotificationAction2 {
  public abstract String getChannelId();
  public abstract int getIconRes();
  
  public abstract Intent getActionIntent(Context context);
  
  public abstract String getActionLabel(Context context);
  
  public abstract boolean isActive();
}
