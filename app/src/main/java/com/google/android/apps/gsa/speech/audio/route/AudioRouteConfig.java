package com.google.android.apps.gsa.speech.audio.route;

import android.media.AudioManager;

/**
 * Which way audio goes at the moment, as the audio router and the recognizer's conditions read
 * it: 0 the device's own speaker and microphone, 1 a Bluetooth headset, 2 a wired headset.
 */
public class AudioRouteConfig {
  public static final int ROUTE_BUILTIN = 0;
  public static final int ROUTE_BLUETOOTH = 1;
  public static final int ROUTE_WIRED_HEADSET = 2;

  private final AudioManager audioManager;

  public AudioRouteConfig(AudioManager audioManager) {
    this.audioManager = audioManager;
  }

  /** A Bluetooth audio link wins over a wired headset, which wins over the built-in route. */
  @SuppressWarnings("deprecation")
  public int getRouteType() {
    if (this.audioManager.isBluetoothScoOn() || this.audioManager.isBluetoothA2dpOn()) {
      return ROUTE_BLUETOOTH;
    }
    if (this.audioManager.isWiredHeadsetOn()) {
      return ROUTE_WIRED_HEADSET;
    }
    return ROUTE_BUILTIN;
  }
}
