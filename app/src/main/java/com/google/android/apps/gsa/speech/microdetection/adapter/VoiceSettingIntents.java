/*
 * Builds the intent for the voice setting lock action and marks it with a fromGSA extra set to
 * true.
 */
package com.google.android.apps.gsa.speech.microdetection.adapter;

import android.content.Intent;

class VoiceSettingIntents {

  public static Intent createVoiceLockIntent() {
    return new Intent("android.intent.action.VOICE_SETTING_LOCK").putExtra("fromGSA", true);
  }
}
