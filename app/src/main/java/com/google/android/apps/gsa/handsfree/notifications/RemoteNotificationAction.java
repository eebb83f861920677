/*
 * Describes one action that a remote notification offers: an action type, an optional
 * PendingIntent and a list of ActionInput entries. Builders such as CarRemoteNotification add
 * inputs straight to the package-private list after construction. Readers walk the list by index
 * with getActionInputCount and getActionInput.
 */
package com.google.android.apps.gsa.handsfree.notifications;

import android.app.PendingIntent;

import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class RemoteNotificationAction
  implements Dumpable
{
  private final String actionType;
  /**
   * Starts empty, and nothing in this class adds to it.
   */
  final List actions;
  private final PendingIntent pendingIntent;
  
  public RemoteNotificationAction(String actionType, PendingIntent pendingIntent)
  {
    this.actionType = Preconditions.checkNotNull(actionType);
    this.pendingIntent = pendingIntent;
    this.actions = new ArrayList();
  }
  
  public final String getPendingIntentKey()
  {
    // A null intent, as in CarRemoteSms's CHAT_MESSAGE action, yields an empty key rather than a
    // hash.
    if (this.pendingIntent != null) {
      return String.valueOf(this.pendingIntent.hashCode());
    }
    return "";
  }
  
  public final int getActionInputCount()
  {
    return this.actions.size();
  }
  
  public final ActionInput getActionInput(int index)
  {
    // An out-of-range index returns null instead of throwing. With one input, index 1 or -1 gives
    // null.
    if ((index >= 0) && (index < this.actions.size())) {
      return (ActionInput)this.actions.get(index);
    }
    return null;
  }
  
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("\nRemoteNotificationAction");
    builder.append("\n\tAction Type=").append(this.actionType);
    builder.append("\n\tPending Intent Key=").append(getPendingIntentKey());
    for (int i = 0; i < getActionInputCount(); i++) {
      builder.append(getActionInput(i));
    }
    return builder.toString();
  }
  
  @Override
  public void dump(Dumper dumper)
  {
    dumper.dumpTitle("RemoteNotificationAction");
    dumper.forKey("Action Type").dumpValue(Redactable.nonSensitive(this.actionType));
    dumper.forKey("Pending Intent Key").dumpValue(Redactable.nonSensitive(getPendingIntentKey()));
    for (int i = 0; i < getActionInputCount(); i++) {
      dumper.dumpChild(getActionInput(i));
    }
  }
}
