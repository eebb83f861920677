/*
 * Base for prompts whose format arguments are fixed string resources. It keeps both PromptSets and
 * an ordered array of resource ids, and resolves each id against the card resources on every
 * getFormatArgs call.
 */
package com.google.android.apps.gsa.extradex.actions.carddecision;

import android.content.res.Resources;

abstract class BasePrompt implements Prompt {
  private final PromptSet defaultSets;
  private final PromptSet timeoutSets;
  private final int[] resIds;

  BasePrompt(PromptSet defaultSets, PromptSet timeoutSets, int[] resIds) {
    this.defaultSets = defaultSets;
    this.timeoutSets = timeoutSets;
    this.resIds = resIds;
  }

  @Override
  public final PromptSet getDefaultSets() {
    return defaultSets;
  }

  @Override
  public final PromptSet getTimeoutSets() {
    return timeoutSets;
  }

  @Override
  public final Object[] getFormatArgs(Resources cardResources) {
    String[] strings = new String[resIds.length];
    for (int i = 0; i < resIds.length; i++) {
      strings[i] = cardResources.getString(resIds[i]);
    }
    return strings;
  }

  /**
   * Always zero, so buildPrompt accepts only entries that need no items.
   */
  @Override
  public final int getItemCount() {
    return 0;
  }
}
