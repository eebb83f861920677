/*
 * Keeps a per-action bitmask of logged events, fed by generic events whose Bundle carries an
 * ActionData and an int code. Both entry paths validate the code and hand it to addFlags, which
 * ORs bits into loggedFlags and uses recentActions to cap how many actions keep entries. Event 41
 * stores the code as given. Event 42 shifts it left by 16, so code 3 becomes 196608 and never
 * overlaps bits stored by event 41.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import android.os.Bundle;

import dagger.Lazy;

import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.Queue;

public class ActionLoggingState extends State {

  public final Map loggedFlags = Maps.newHashMap();
  private final Queue recentActions = new ArrayDeque();

  public ActionLoggingState(Lazy contextProvider) {
    super(contextProvider, 70368744177664L);
  }

  public final void recordEvent(ActionData data, int eventFlags) {
    // 4096 is accepted even for actions that are not GWS-loggable. Any other code needs a loggable
    // action and only bits 0–11 set, so 5 passes while 0 or 4097 throw IllegalArgumentException.
    if (eventFlags == 4096) {
      addFlags(data, eventFlags);
      return;
    }
    if (data.isGwsLoggable()) {
      boolean hasEventBits;
      boolean noExtraBits = true;
      if ((eventFlags & 4095) != 0) {
        hasEventBits = true;
      } else {
        hasEventBits = false;
      }
      Preconditions.checkArgument(hasEventBits);
      if ((eventFlags & -4096) != 0) {
        noExtraBits = false;
      }
      Preconditions.checkArgument(noExtraBits);
      addFlags(data, eventFlags);
    }
  }

  @Override
  protected final void onStateChanged(StateEvent stateEvent) {
  }

  /**
   * Returns true only when bits were added: adding 3 to an entry holding 7 returns false. Eviction
   * follows first insertion, so updating an action does not move it in the queue.
   */
  public final synchronized boolean addFlags(ActionData data, int flags) {
    Integer num;
    num = (Integer) this.loggedFlags.get(data);
    if (num != null) {
      int intValue = num.intValue() | flags;
      if (num.intValue() == intValue) {
        return false;
      }
      this.loggedFlags.put(data, intValue);
    } else {
      // Flags are kept only for the 50 most recent actions.
      this.recentActions.add(data);
      if (this.recentActions.size() > 50) {
        ActionData removedAction = (ActionData) this.recentActions.remove();
        this.loggedFlags.remove(removedAction);
      }

      this.loggedFlags.put(data, flags);
    }
    return true;
  }
  @Override
  public final int[] getGenericEvents() {
    return new int[]{41, 42};
  }

  @Override
  public final void onGenericEvent(int event, Bundle extras) {
    if (extras != null) {
      // A missing key reads as 0, which fails the checks for loggable actions.
      int eventFlag = extras.getInt("GwsLoggableEvent");
      ActionData data = (ActionData) extras.getParcelable("ActionData");

      if (data == null) return;
      switch (event) {
        case 41:
          recordEvent(data, eventFlag);
          break;
        case 42:
          if (data.isGwsLoggable()) {
            boolean hasEventBits;
            boolean noExtraBits = true;
            if ((eventFlag & 4095) != 0) {
              hasEventBits = true;
            } else {
              hasEventBits = false;
            }
            Preconditions.checkArgument(hasEventBits);

            if ((eventFlag & -4096) != 0) {
              noExtraBits = false;
            }
            Preconditions.checkArgument(noExtraBits);
            // The event bits are stored in the upper 16 bits.
            addFlags(data, (eventFlag & 4095) << 16);
          }
        break;
      }
    }
  }

  @Override
  public void dump(Dumper dumper) {}
}
