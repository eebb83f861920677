package com.google.android.apps.gsa.handsfree.notifications;

import android.support.v4.app.RemoteInput;

import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

/**
 * Holds a key and a RemoteInput, either of which may be null.
 */
public class ActionInput
  implements Dumpable
{
  private final String remoteInputKey;
  private final RemoteInput remoteInput;
  
  public ActionInput(String remoteInputKey, RemoteInput remoteInput)
  {
    this.remoteInputKey = remoteInputKey;
    this.remoteInput = remoteInput;
  }
  
  /**
   * Shows only whether the RemoteInput is present, never its content.
   */
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("\nActionInput");
    builder.append("\n\tRemoteInput Key=").append(this.remoteInputKey);
    if (this.remoteInput != null) {
      builder.append("\n\tHas RemoteInput");
    }
    return builder.toString();
  }
  
  /**
   * The key is marked non-sensitive; the RemoteInput appears only as a presence marker.
   */
  @Override
  public void dump(Dumper dumper)
  {
    dumper.dumpTitle("ActionInput");
    dumper.forKey("RemoteInput Key").dumpValue(Redactable.nonSensitive(this.remoteInputKey));
    if (this.remoteInput != null) {
      dumper.dumpValue(Redactable.nonSensitive("Has RemoteInput"));
    }
  }
}
