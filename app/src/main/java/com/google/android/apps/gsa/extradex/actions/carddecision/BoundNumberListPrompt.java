/*
 * Binds a NumberListPrompt to a list of numbers, producing four format arguments: the cancel
 * command, the phone-number kind string, the numbered list and the action kind string.
 */
package com.google.android.apps.gsa.extradex.actions.carddecision;

import android.content.res.Resources;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.googlequicksearchbox.R;

import java.util.List;

class BoundNumberListPrompt implements Prompt {
  final List numberList;
  final GsaConfigFlags flags;
  final NumberListPrompt numberListPrompt;

  BoundNumberListPrompt(NumberListPrompt nlp, List list, GsaConfigFlags f) {
    this.numberListPrompt = nlp;
    this.numberList = list;
    this.flags = f;
  }

  @Override
  public final PromptSet getDefaultSets() {
    return numberListPrompt.defaultSets;
  }

  @Override
  public final PromptSet getTimeoutSets() {
    return numberListPrompt.timeoutSets;
  }

  @Override
  public final Object[] getFormatArgs(Resources cardResources) {
    String formattedList = null;
    if (numberList != null) {
      // Unlike the named list, this limits first and numbers afterwards, so the kept items are
      // numbered from 1 up to the limit; a null list leaves the third argument null.
      List processed = ActionPrompts.formatNumberedList(cardResources, ActionPrompts.limitList(numberList, flags));
      formattedList = ActionPrompts.joinList(cardResources, processed);
    }
    return new Object[] {
        cardResources.getString(R.string.spoken_cancel_command_tts),
        cardResources.getString(numberListPrompt.numberKindResId),
        formattedList,
        cardResources.getString(numberListPrompt.kindResId)
    };
  }

  @Override
  public final int getItemCount() {
    return numberList == null ? 0 : numberList.size();
  }
}
