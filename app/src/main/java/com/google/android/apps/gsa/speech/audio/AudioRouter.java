/*
 * Declares the audio routing operations: acquiring and releasing routing, choosing a stream type
 * or audio attributes for a route flag, Bluetooth, mute, speaker, volume and focus controls, and
 * starting a route that reports through a callback. AbstractPlayer calls acquireRouting before
 * playback, releaseRouting in finish, and passes its audio session id.
 */
package com.google.android.apps.gsa.speech.audio;

import android.annotation.TargetApi;
import android.media.AudioAttributes;

public abstract interface AudioRouter
{
  public static final String[] CONNECTION_TYPE_NAMES = { "CONNECTION_TYPE_ANY", "CONNECTION_TYPE_NONE", "CONNECTION_TYPE_BVRA", "CONNECTION_TYPE_VIRTUAL_VOICE_CALL", "CONNECTION_TYPE_RAW_SCO" };
  public static final String[] ROUTE_NAMES = { "ROUTE_BLUETOOTH_REQUIRED", "ROUTE_BLUETOOTH_PREFERRED", "ROUTE_NO_BLUETOOTH", "ROUTE_NO_AUDIO" };
  
  public abstract void acquireRouting();
  
  public abstract void releaseRouting();

  public abstract int getConnectionType();

  public abstract int getRouteType();

  @TargetApi(21)
  public abstract AudioAttributes getAudioAttributes();

  public abstract int getStreamType();

  public abstract boolean isBluetoothAvailable();

  public abstract boolean isRouteActive();

  public abstract void setMuted(boolean muted);

  public abstract void setSpeakerOn(boolean speakerOn);

  public abstract int getStreamTypeFor(boolean routeFlag);

  /**
   * Marked for API 21, but AbstractPlayer calls it only on levels above 21.
   */
  @TargetApi(value=21)
  public abstract AudioAttributes getAudioAttributesFor(boolean routeFlag);

  public abstract void setSpeechFocus(boolean focused);

  public abstract void setSpeechActive(boolean active);

  public abstract void logEvent(String event);

  public abstract boolean hasFeature(String feature);

  public abstract void setStreamVolume(int vol);

  public abstract void setAudioSessionId(int audioSessionId);

  public abstract void setRouteMode(int mode);

  public abstract void startRouting(int route, int connectionType, CompletionCallback callback);
}
