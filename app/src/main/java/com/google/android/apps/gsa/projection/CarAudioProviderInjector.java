package com.google.android.apps.gsa.projection;

// Injects dependencies into CarAudioProvider
public interface CarAudioProviderInjector {
  /**
   * openFile calls this, not onCreate, whenever taskRunner is still null.
   */
  void inject(CarAudioProvider provider);
}
