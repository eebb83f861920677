/*
 * Binds an SmsPrompt to two texts and builds six format arguments: cancel command, send command,
 * the two texts, the action kind string and the edit command. The resource ids come from the
 * SmsPrompt, and the item count is always zero.
 */
package com.google.android.apps.gsa.extradex.actions.carddecision;

import android.content.res.Resources;

import com.google.android.googlequicksearchbox.R;

public class BoundSmsPrompt implements Prompt {
  final String firstText;
  final String secondText;
  final SmsPrompt promptSet;

  public BoundSmsPrompt(SmsPrompt sms, String str1, String str2) {
    this.promptSet = sms;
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
        cardResources.getString(R.string.spoken_cancel_command_tts),
        cardResources.getString(promptSet.sendResId),
        firstText,
        secondText,
        cardResources.getString(promptSet.kindResId),
        cardResources.getString(promptSet.editResId)
    };
  }

  @Override
  public final int getItemCount() {
    return 0;
  }
}
