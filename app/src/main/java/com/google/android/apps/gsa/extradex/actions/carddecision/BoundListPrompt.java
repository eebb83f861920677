/*
 * Binds a ListPrompt template to one list and the config flags, producing three format arguments:
 * the spoken cancel command, the joined list and the action's kind string.
 */
package com.google.android.apps.gsa.extradex.actions.carddecision;

import android.content.res.Resources;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.googlequicksearchbox.R;

import java.util.List;

class BoundListPrompt implements Prompt {
  final List list;
  final GsaConfigFlags flags;
  final ListPrompt listPrompt;

  BoundListPrompt(ListPrompt lp, List l, GsaConfigFlags f) {
    this.listPrompt = lp;
    this.list = l;
    this.flags = f;
  }

  @Override
  public final PromptSet getDefaultSets() {
    return listPrompt.defaultSets;
  }

  @Override
  public final PromptSet getTimeoutSets() {
    return listPrompt.timeoutSets;
  }

  @Override
  public final Object[] getFormatArgs(Resources cardResources) {
    // The list is cut to the flag limit before joining and is not numbered; a null list leaves the
    // second argument null.
    String formattedList = list != null ? ActionPrompts.joinList(cardResources, ActionPrompts.limitList(list, flags)) : null;
    return new Object[] {
        cardResources.getString(R.string.spoken_cancel_command_tts),
        formattedList,
        cardResources.getString(listPrompt.kindResId)
    };
  }

  @Override
  public final int getItemCount() {
    return list == null ? 0 : list.size();
  }
}
