package com.google.android.apps.gsa.handsfree.notifications;

import android.support.v4.app.bo;

import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

/**
 * Holds a key and a bo, either of which may be null.
 */
public class ActionInput
  implements Dumpable
{
  private final String remoteInputKey;
  private final bo remoteInput;
  
  public ActionInput(String paramString, bo parambo)
  {
    this.remoteInputKey = paramString;
    this.remoteInput = parambo;
  }
  
  /**
   * Shows only whether bo is present, never its content.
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
   * The key is marked non-sensitive; bo appears only as a presence marker.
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
