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
  
  public ActionInput(String paramString, RemoteInput parambo)
  {
    this.remoteInputKey = paramString;
    this.remoteInput = parambo;
  }
  
  /**
   * Shows only whether the RemoteInput is present, never its content.
   */
  @Override
  public String toString()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("\nActionInput");
    localStringBuilder.append("\n\tRemoteInput Key=").append(this.remoteInputKey);
    if (this.remoteInput != null) {
      localStringBuilder.append("\n\tHas RemoteInput");
    }
    return localStringBuilder.toString();
  }
  
  /**
   * The key is marked non-sensitive; the RemoteInput appears only as a presence marker.
   */
  @Override
  public void dump(Dumper paramDumper)
  {
    paramDumper.dumpTitle("ActionInput");
    paramDumper.forKey("RemoteInput Key").dumpValue(Redactable.nonSensitive(this.remoteInputKey));
    if (this.remoteInput != null) {
      paramDumper.dumpValue(Redactable.nonSensitive("Has RemoteInput"));
    }
  }
}
