package com.google.android.apps.gsa.speech.microdetection.adapter;

import a.b_2;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import d.a.a_2;

public final class ManageActionResultCallbackInjector implements b_2 {
  private final a_2 provider;

  @Override
  public final void an(Object instance) {
    // Any other type makes this cast throw ClassCastException; null passes the cast and is
    // rejected below.
    VoiceInteractionServiceAlwaysOnHotwordAdapter.ManageActionResultCallback callback = (VoiceInteractionServiceAlwaysOnHotwordAdapter.ManageActionResultCallback) instance;
    if(callback == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // The provider is queried again on every injection.
      callback.audioSessionConfig = (AudioSessionConfig) this.provider.get();
    }
  }

  public ManageActionResultCallbackInjector(a_2 provider) {
    this.provider = provider;
  }
}
