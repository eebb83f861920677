/*
 * Ties each action type to one string resource id that prompt templates turn into format
 * arguments.
 */
package com.google.android.apps.gsa.extradex.actions.carddecision;

import com.google.android.googlequicksearchbox.R;

enum ActionKind {
  CALL(R.string.action_call_canceling_tts),
  CONTACT_INFO(R.string.action_contact_info_canceling_tts),
  SMS(R.string.action_sms_canceling_tts);

  public final int cancelingResId;

  private ActionKind(int cancelingResId) {
    this.cancelingResId = cancelingResId;
  }
}
