/*
 * Narrows CardFilter's rules for entries whose status is 3. Such an entry, unless its type is 48,
 * is supported only when it has a showable notification with details. For status-3 entries, and
 * for nodes whose group entry has status 3, the adapter hooks return true without asking the
 * superclass. All other entries and nodes keep the base rules.
 */
package com.google.android.apps.gsa.sidekick.main.entry;

import android.content.Context;

import com.google.android.apps.gsa.location.LocationOracleCore;
import com.google.android.apps.gsa.sidekick.main.calendar.CalendarSetupOracle;
import com.google.android.apps.gsa.sidekick.main.notifications.EntryNotificationUtils;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.sidekick.entries.SubEntry;
import com.google.protos.now.entries.EntryNotification;
import com.google.proto.sidekick.model.EntryTreeNode;

import java.util.List;

public class EntryCardFilter extends CardFilter {
  public EntryCardFilter(Context context, CalendarSetupOracle calendarSetupOracle, LocationOracleCore locationOracle) {

    super(context, calendarSetupOracle, locationOracle);
  }

  public final boolean isEntrySupported(Entry entry) {
    boolean bool = false;
    // An entry of type 48, or with any status other than 3, is judged by the base rules.
    if ((entry.type == 48) || (entry.status != 3)) {
      return super.isEntrySupported(entry);
    }

    List<EntryNotification> disambigEntries = EntryNotificationUtils.getNotifications(entry);
    // The first showable notification that has non-null details makes the entry supported; an
    // empty list leaves the result false.
    for (EntryNotification e : disambigEntries) {
      if (EntryNotificationUtils.isShowable(e)) {
        if (e.details != null) {
          bool = true; break;
        }
      }
    }

    return bool;
  }

  public final boolean isNodeSupported(EntryTreeNode node) {
    // A node with no group entry, or whose group entry has type 48 or a status other than 3, is
    // judged by the base rules; any other node is supported.
    if ((node.groupEntry == null) || (node.groupEntry.type == 48) || (node.groupEntry.status != 3)) {
      return super.isNodeSupported(node);
    }

    return true;
  }

  protected final Boolean createCardAdapter(Entry entry, Void params) {
    // Status-3 entries always get true here, even the type-48 ones that isEntrySupported sends to
    // the base rules.
    if (entry.status == 3) {
      return Boolean.valueOf(true);
    }

    return super.createCardAdapter(entry, params);
  }

  protected final Boolean createNodeAdapter(EntryTreeNode node, Void params)
  {
    // A node with no group entry falls back to the superclass, so groupEntry is never dereferenced
    // while it is null.
    if ((node.groupEntry == null) || (node.groupEntry.status != 3)) {
      return super.createNodeAdapter(node, params);
    }

    return Boolean.valueOf(true);
  }

  protected final Boolean createEntryAdapter(Entry entry, SubEntry block, int numEntries, Void params) {
    // This matches createCardAdapter: status 3 yields true whatever the block or entry count.
    if (entry.status == 3) {
      return Boolean.valueOf(true);
    }

    return super.createEntryAdapter(entry, block, numEntries, params);
  }
}
