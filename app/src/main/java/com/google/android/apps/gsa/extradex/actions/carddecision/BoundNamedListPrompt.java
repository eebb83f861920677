/*
 * Binds a NamedListPrompt to a name and a list, producing five format arguments in this order:
 * cancel command, name, short list, full list and kind string.
 */
package com.google.android.apps.gsa.extradex.actions.carddecision;

import com.google.common.collect.ImmutableList;
import android.content.res.Resources;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.googlequicksearchbox.R;

import java.util.List;

class BoundNamedListPrompt implements Prompt {
  final String name;
  final List list;
  final GsaConfigFlags flags;
  final NamedListPrompt namedListPrompt;

  BoundNamedListPrompt(NamedListPrompt nlp, List l, GsaConfigFlags f, String n) {
    this.namedListPrompt = nlp;
    this.list = l;
    this.flags = f;
    this.name = n;
  }

  @Override
  public final PromptSet getDefaultSets() {
    return namedListPrompt.defaultSets;
  }

  @Override
  public final PromptSet getTimeoutSets() {
    return namedListPrompt.timeoutSets;
  }

  @Override
  public final Object[] getFormatArgs(Resources cardResources) {
    String formattedShortList = null;
    String formattedFullList = null;

    if (list != null) {
      // The short list holds at most the first three items, unnumbered and not subject to the flag
      // limit; for five items it joins items 0 to 2.
      List shortList = list == null ? ImmutableList.of() : list.subList(0, Math.min(3, list.size()));
      formattedShortList = ActionPrompts.joinList(cardResources, shortList);
    }

    if (list != null) {
      // Numbering happens before limiting, so the numbers follow positions in the whole list; with
      // a limit of 2, only the entries numbered 1 and 2 are joined.
      List numbered = ActionPrompts.formatNumberedList(cardResources, list);
      List limited = ActionPrompts.limitList(numbered, flags);
      formattedFullList = ActionPrompts.joinList(cardResources, limited);
    }

    return new Object[] {
        cardResources.getString(R.string.spoken_cancel_command_tts),
        name,
        formattedShortList,
        formattedFullList,
        cardResources.getString(namedListPrompt.kindResId)
    };
  }

  @Override
  public final int getItemCount() {
    return list == null ? 0 : list.size();
  }
}
