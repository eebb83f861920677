/*
 * Binds a PromptPairSet to two texts, which become the first two format arguments ahead of the
 * spoken cancel command. It reports zero items, so only entries that require none can be chosen.
 */
package com.google.android.apps.gsa.extradex.actions.carddecision;

import android.content.res.Resources;

import com.google.android.googlequicksearchbox.R;

class BoundPairPrompt implements Prompt {
  final String firstText;
  final String secondText;
  final PromptPairSet promptSet;

  BoundPairPrompt(PromptPairSet pps, String str1, String str2) {
    this.promptSet = pps;
    this.firstText = str1;
    this.secondText = str2;
  }

  @Override
  public final PromptSet getDefaultSets() {
    return promptSet.defaultSets;
  }

  @Override
  public final PromptSet getTimeoutSets() {
    return promptSet.timeoutSets;
  }

  @Override
  public final Object[] getFormatArgs(Resources cardResources) {
    return new Object[] {
        firstText, secondText, cardResources.getString(R.string.spoken_cancel_command_tts) };
  }

  @Override
  public final int getItemCount() {
    return 0;
  }
}
