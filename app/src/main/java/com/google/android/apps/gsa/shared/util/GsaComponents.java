package com.google.android.apps.gsa.shared.util;

import android.content.ComponentName;

/** Components of this app that other parts name explicitly. */
public final class GsaComponents {
  /** The app's package (the application id that its explicit intents name). */
  public static final String PACKAGE = "com.skt.rsm.navibox";

  /**
   * The app's voice interaction service, in the namespace of the intents it takes
   * ("com.google.android.voiceinteraction.*").
   */
  public static final ComponentName VOICE_INTERACTION_SERVICE = new ComponentName(PACKAGE,
      "com.google.android.voiceinteraction.GsaVoiceInteractionService");

  private GsaComponents() {}
}
