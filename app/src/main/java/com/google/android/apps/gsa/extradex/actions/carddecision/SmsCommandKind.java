/*
 * Holds the send and edit command string ids that SmsPrompt copies and BoundSmsPrompt resolves
 * into its format arguments.
 */
package com.google.android.apps.gsa.extradex.actions.carddecision;

import com.google.android.googlequicksearchbox.R;

enum SmsCommandKind {
  SMS(R.string.spoken_send_sms_command_tts, R.string.spoken_edit_sms_command_tts);

  public final int sendResId;
  public final int editResId;

  private SmsCommandKind(int sendResId, int editResId) {
    this.sendResId = sendResId;
    this.editResId = editResId;
  }
}
