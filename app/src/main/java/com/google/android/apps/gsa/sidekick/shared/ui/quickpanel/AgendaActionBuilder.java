package com.google.android.apps.gsa.sidekick.shared.ui.quickpanel;

import android.content.Context;

import com.google.android.apps.sidekick.proto.module.ActionLabel;
import com.google.android.apps.sidekick.proto.module.ClientAction;
import com.google.android.apps.sidekick.modular.proto.CardModule;
import com.google.android.googlequicksearchbox.R;
import com.google.proto.sidekick.entries.ActionExtras;
import com.google.protos.sidekick.entries.ActionInfo;
import com.google.protos.sidekick.entries.Entry;
import com.google.proto.sidekick.model.EntryTreeNode;

public class AgendaActionBuilder {

  /**
   * Create a ModuleData for a primary action with an agenda action
   *
   * @param context Context
   * @param entry   Entry being processed
   * @param info    Agenda Action info
   * @param extras  Extras for the action
   * @param tree    EntryTree for this Entry, if one exists. Can be null.
   * @return A primary action, or null if the info has no details
   */
  public static CardModule buildAgendaAction(Context context, Entry entry,
      ActionInfo info, ActionExtras extras, EntryTreeNode tree) {
    CardModule primaryAction = null;
    if (info != null && info.details != null) {
      // Without a tree the action is built from a one-entry tree holding just this entry.
      if (tree == null) {
        tree = new EntryTreeNode();
        tree.entries = new Entry[]{entry};
      }
      ClientAction action = new ClickActionBuilder(info.type)
          .setIcon(R.drawable.ic_arrow_forward, 0)
          .build(tree, info, extras);
      action.screenLaunchAction.setEnabled(true);
      ActionLabel title = new ActionLabel();
      // A label from the info wins; otherwise the show_full_agenda string is used.
      title.setTitle(info.hasLabel() ? info.label :
          context.getString(R.string.show_full_agenda));

      primaryAction = new CardModule();
      // Type 3 module data carrying the label, the built action and the entry.
      primaryAction.setType(3);
      primaryAction.label = title;
      primaryAction.primaryAction = action;
      primaryAction.entry = entry;
    }
    return primaryAction;
  }
}
