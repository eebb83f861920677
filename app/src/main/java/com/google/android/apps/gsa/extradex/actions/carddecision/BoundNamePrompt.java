/*
 * Binds a NamePrompt to one name. The format arguments are that name followed by the spoken cancel
 * command, and the item count is fixed at zero, so entries that require items are never chosen.
 */
package com.google.android.apps.gsa.extradex.actions.carddecision;

import android.content.res.Resources;

import com.google.android.googlequicksearchbox.R;

class BoundNamePrompt implements Prompt {
  final String name;
  final NamePrompt namePrompt;

  BoundNamePrompt(NamePrompt np, String str) {
    this.namePrompt = np;
    this.name = str;
  }

  @Override
  public final PromptSet getDefaultSets() {
    return namePrompt.defaultSets;
  }

  @Override
  public final PromptSet getTimeoutSets() {
    return namePrompt.timeoutSets;
  }

  @Override
  public final Object[] getFormatArgs(Resources cardResources) {
    return new Object[] {
        name, cardResources.getString(R.string.spoken_cancel_command_tts)
    };
  }

  @Override
  public final int getItemCount() {
    return 0;
  }
}
