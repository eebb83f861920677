/*
 * Fixed-argument prompt whose two format arguments are the spoken cancel command followed by the
 * action's canceling string.
 */
package com.google.android.apps.gsa.extradex.actions.carddecision;

import com.google.android.googlequicksearchbox.R;

final class CancelCommandPrompt extends BasePrompt {
  CancelCommandPrompt(PromptSet defaultSets, PromptSet timeoutSets, ActionKind actionKind) {
    super(defaultSets, timeoutSets,
        new int[] { R.string.spoken_cancel_command_tts, actionKind.cancelingResId });
  }
}
