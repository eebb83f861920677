/*
 * Maps each phone number kind to the string resource that BoundNumberListPrompt resolves as its
 * second format argument.
 */
package com.google.android.apps.gsa.extradex.actions.carddecision;

import com.google.android.googlequicksearchbox.R;

enum PhoneNumberKind {
  PHONE_NUMBER(R.string.spoken_select_first_phone_number_command_tts);

  public final int spokenResId;

  private PhoneNumberKind(int spokenResId) {
    this.spokenResId = spokenResId;
  }
}
